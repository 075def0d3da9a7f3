/*
 * Enumerates the drawer entries and screens, each with a short key, a title string and an optional
 * icon, where 0 means none. getTitle and getIconRes feed the drawer rows, and createGroupView and
 * createChildView supply their views with a single child layout. onItemClick sends a leaf click to
 * a purchase restore, a dialog, a drawer action or NavigationHelper.navigateOrDefer. A title may
 * depend on the item's data, which onItemClick also passes on.
 */
package com.jalnovex.dictionary.french;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalnovex.dictionary.french.catalog.FilterCategory;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.downloaddialogs.SerialEntryDialog;
import com.jalnovex.dictionary.french.ivsauth.LoginDialog;
import com.jalnovex.dictionary.french.ivsauth.LogoutDialog;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandingConfig;

/**
 * The drawer entries and screens that navigation can open. The key is what NavigationHelper
 * stores as the last screen.
 */
public enum AnalyticsEvent {
    MY_DICTIONARIES("md", R.string.drawer_my_dictionaries, 0),
    /**
     * Shares its title string with MY_DICTIONARIES; getTitle shows the product's display name
     * instead when the data is a CatalogProduct.
     */
    MY_DICTIONARIES_PRODUCT("mdp", R.string.drawer_my_dictionaries, 0),
    MY_DICTIONARIES_MANAGE("mdm", R.string.manage, R.drawable.drawer_manage),
    /**
     * Has the same title as MY_DICTIONARIES_MANAGE but a distinct key, and no icon.
     */
    MY_DICTIONARY_MANAGE("mdm1", R.string.manage, 0),
    MY_DICTIONARIES_RESTORE("mdr", R.string.drawer_restore_purchases, 0),
    FIND_DICTIONARY("fd", R.string.drawer_find_dictionary, 0),
    FIND_DICTIONARY_STATE("fds", R.string.drawer_find_dictionary, 0),
    FIND_DICTIONARY_SERIAL("fdsn", R.string.drawer_enter_serial, 0),
    FLASHCARD("fc", R.string.drawer_flashcard, 0),
    SPELLING_GAME("sg", R.string.drawer_spelling_game, 0),
    PONS_GAMES("pg", R.string.drawer_games, 0),
    HANGMAN("hm", R.string.drawer_hangman, 0),
    GAMES_HUNGMAN("ghm", R.string.drawer_hangman, 0),
    GAMES_WORDQUIZ("gwq", R.string.drawer_word_quiz, 0),
    GAMES_PICTUREQUIZ("gpq", R.string.drawer_picture_quiz, 0),
    GAMES_WORD_OF_THE_DAY("gwd", R.string.drawer_word_of_the_day, 0),
    STUDY("st", R.string.drawer_study, 0),
    WISSENSWERTES("ww", R.string.wissenwertes, 0),
    IRREGULAR_VERBS("iv", R.string.drawer_irregular_verbs, 0),
    HISTORY("hi", R.string.shdd_history, R.drawable.drawer_history),
    FAVORITES("fa", R.string.shdd_menu_favorites, R.drawable.drawer_favourites),
    SETTINGS("se", R.string.drawer_settings, R.drawable.drawer_settings),
    INFO("in", R.string.drawer_info, R.drawable.drawer_info),
    INFO_NEWS("inn", R.string.news_title, R.drawable.drawer_news_icon),
    INFO_HELP("inh", R.string.drawer_help, 0),
    INFO_EULA("ine", R.string.drawer_eula, 0),
    INFO_SOFTWARE("ins", R.string.drawer_software_info, 0),
    INFO_RATE_APP("inr", R.string.drawer_rate_app, 0),
    INFO_REPORT_PROBLEM("inp", R.string.drawer_report_problem, 0),
    INFO_PRIVACY_POLICY("inpp", R.string.drawer_privacy_policy, 0),
    INFO_ADDITIONAL_BRAND_WEB("inw", R.string.drawer_brand_web, 0),
    INFO_ACKNOWLEDGEMENTS("ina", R.string.drawer_acknowledgements, 0),
    INFO_OALD8_UPGRADE("inu", R.string.drawer_oald8_upgrade, 0),
    IVS_LOGIN("ivs", R.string.drawer_ivs_login, 0),
    MORE_APPS("ma", R.string.drawer_more_apps, R.drawable.drawer_info_more_apps),
    CHOOSE_LANGUAGE("cl", R.string.drawer_choose_language, 0);

    /**
     * Each key in the list is distinct, so a stored key names a single constant.
     */
    public final String key;
    private final int titleRes;
    /**
     * Zero means no icon; getIconRes turns it into null.
     */
    private final int iconRes;

    AnalyticsEvent(String key, int titleRes, int iconRes) {
        this.key = key;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }

    /**
     * The drawer title. The first argument, when given, is the item's data: a product, a filter
     * category, or for IVS_LOGIN whether the user is logged out.
     */
    public CharSequence getTitle(Object... args) {
        // Only the first argument counts; with no arguments, data is null and every case falls
        // through to titleRes.
        Object data = args.length > 0 ? args[0] : null;
        LaunchApplication app = LaunchApplication.getInstance();
        // Each special title needs both its constant and the matching data type, so
        // MY_DICTIONARIES_PRODUCT with null data still gets the drawer_my_dictionaries string.
        if (this == MY_DICTIONARIES_PRODUCT && data instanceof CatalogProduct) {
            return ((CatalogProduct) data).getDisplayName();
        }
        if (this == FIND_DICTIONARY_STATE && data instanceof FilterCategory) {
            return BrandingConfig.getInstance().getStateName(app, (FilterCategory) data);
        }
        // Only an explicit Boolean.FALSE gives the logout title; null or TRUE keep the login
        // title.
        if (this == IVS_LOGIN && Boolean.FALSE.equals(data)) {
            return app.getString(R.string.drawer_ivs_logout);
        }
        return app.getString(titleRes);
    }

    /** Null when the entry has no icon. */
    public Integer getIconRes(Object... args) {
        // The arguments are ignored, so an entry's icon never depends on its data.
        return iconRes == 0 ? null : Integer.valueOf(iconRes);
    }

    public String getContentDescription(Object data) {
        // A single Object, even null, is wrapped as one argument, so getTitle sees it as args[0].
        return getTitle(data).toString();
    }

    public View createGroupView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is, without checking which layout it came from.
        return convertView != null ? convertView : inflater.inflate(R.layout.drawer_group_item, parent, false);
    }

    public View createChildView(LayoutInflater inflater, View convertView, ViewGroup parent, DrawerItem item) {
        return convertView != null ? convertView : inflater.inflate(R.layout.drawer_child_item, parent, false);
    }

    /** Every child row uses the same layout. */
    public static int getViewType(AnalyticsEvent event) {
        // Returns zero for every event, matching a getViewTypeCount of 1, so any child row may be
        // recycled for any other.
        return 0;
    }

    public static int getViewTypeCount() {
        return 1;
    }

    /**
     * A click in the drawer. A group with children only expands; dialogs open at once; screens
     * open once the drawer has closed.
     */
    public void onItemClick(NavDrawer drawer, DrawerItem item) {
        // Groups return before the selection is recorded, so clicking one leaves selectedItem as
        // it was.
        if (item.hasChildren()) {
            return;
        }
        // Set for every leaf, including those that only open a dialog or start the restore.
        drawer.selectedItem = item;
        switch (this) {
            case MY_DICTIONARIES_RESTORE:
                AppUtils.restorePurchases(drawer.activity, false, null);
                break;
            case FIND_DICTIONARY_SERIAL:
                drawer.openCatalog(drawer.activity);
                break;
            case CHOOSE_LANGUAGE:
                drawer.showLanguagePicker(drawer.activity);
                break;
            case IVS_LOGIN:
                // Uses the same test as getTitle, so the dialog shown always matches the title on
                // the row.
                if (Boolean.FALSE.equals(item.data)) {
                    new LogoutDialog(drawer.activity).show();
                } else {
                    new LoginDialog(drawer.activity).show();
                }
                break;
            case INFO:
                drawer.showInfo(drawer.activity);
                break;
            // Data given with the item wins; only null data falls back to the boxed sort order, so
            // for example sortOrder 3 passes Integer.valueOf(3).
            case INFO_SOFTWARE:
                // Software info entries tell their dictionary by their sort order.
                NavigationHelper.navigateOrDefer(drawer, drawer.activity, this,
                        item.data != null ? item.data : Integer.valueOf(item.sortOrder));
                break;
            default:
                // Every other leaf, including the games, history and settings entries, navigates
                // with its own data, which may be null.
                NavigationHelper.navigateOrDefer(drawer, drawer.activity, this, item.data);
                break;
        }
    }

    /**
     * Compares by identity; an empty list gives false.
     */
    public static boolean isOneOf(AnalyticsEvent event, AnalyticsEvent... events) {
        for (AnalyticsEvent e : events) {
            if (e == event) {
                return true;
            }
        }
        return false;
    }
}
