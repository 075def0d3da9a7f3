/*
 * Gives the Dutch dictionary its look and behaviour on top of the shared BrandingConfig. Fonts are
 * picked by translation style, and word titles get a superscript with a coloured label. The action
 * bar gets a custom search bar, menus are inflated only on tablets, and placeholder keys are
 * mapped to drawable IDs. Flashcard boxes sort through DescendingFlashcardComparator, and clearing
 * history goes through a yes/no dialog that is handed a HistoryClearRunnable. Most remaining
 * overrides return fixed values that switch features on or off.
 */
package com.evrivo.branding;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;

import com.jalnovex.dictionary.french.AnalyticsEvent;
import com.jalnovex.dictionary.french.AppUtils;
import com.jalnovex.dictionary.french.DialogHelper;
import com.jalnovex.dictionary.french.DictionaryStatus;
import com.jalnovex.dictionary.french.DownloadManager;
import com.jalnovex.dictionary.french.NavDrawer;
import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.TabletLayoutHelper;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductCatalog;
import com.torvibex.ActionBarActivity;
import com.torvibex.MainNavDrawerActivity;
import com.torvibex.dictionary.CustomTypefaceSpan;
import com.torvibex.dictionary.FontFamily;
import com.torvibex.dictionary.FontManager;
import com.torvibex.dictionary.FontProvider;
import com.evrivo.branding.drawer.VanDaleDrawerMenu;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryHolder;
import com.evrivo.core.InputController;
import com.evrivo.core.WordItem;
import com.evrivo.core.importer.HistoryTable;
import com.evrivo.translation.TranslationType;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public final class DutchBranding extends BrandingConfig {
    
    @Override
    public final boolean hasHeader() {
        return false;
    }
    
    @Override
    public final int getLogoResource() {
        return 0;
    }
    
    @Override
    public final int getAppIconId(Resources res, String pkgName, String abbr) {
        // The icon is resolved by name at runtime; getIdentifier returns 0 when no drawable called
        // ab_dvd_icon exists in pkgName, and abbr plays no part.
        return res.getIdentifier("ab_dvd_icon", "drawable", pkgName);
    }

    @Override
    public final int getMenuStyle(Context context) {
        return MenuStyle.DEFAULT;
    }
    
    @Override
    public final NavDrawer createNavDrawer(MainNavDrawerActivity act, View drawer) {
        return new VanDaleDrawerMenu(act, drawer);
    }

    @Override
    public final FontProvider getFontForLanguage(int translationType, boolean bold, boolean italic, boolean elementAvailable) {
        // Lyon Text is the default family; any translation type not matched below keeps it.
        String fontFamilyName = FontFamily.LYON_TEXT_APP.familyName;
        if (translationType == TranslationType.STYLE_SANS) {
            fontFamilyName = FontFamily.FONT_1234_SANS_REGULAR.familyName;
        } else if ((translationType == TranslationType.STYLE_GENTIUM)) {
            fontFamilyName = FontFamily.GENTIUM.familyName;
        } else if ((translationType == TranslationType.STYLE_TRAJECTUM)) {
            fontFamilyName = FontFamily.TRAJECTUM.familyName;
        } else if ((translationType == TranslationType.STYLE_GROTESK)) {
            fontFamilyName = FontFamily.ATLAS_GROTESK_APP.familyName;
        }
         // Only the family name depends on the translation type; the bold, italic and availability
         // flags pass straight through to the fallback lookup.
         return FontManager.findFontWithFallback(fontFamilyName, bold, italic, elementAvailable);
    }
    
    @Override
    public final ActivityMode getActivityMode(AnalyticsEvent screen, Activity context, boolean isTablet, Class caller) {
        // The favourites, history, info pages and flashcards screens open as child activities;
        // every other screen replaces the current activity.
        switch(screen) {
            case FAVORITES:
            case HISTORY:
            case INFO_SOFTWARE:
            case INFO_HELP:
            case INFO_ACKNOWLEDGEMENTS:
            case INFO_NEWS:
            case FLASHCARD:
                return ActivityMode.AS_CHILD_ACTIVITY;
            default:
                return ActivityMode.REPLACE_CURRENT_ACTIVITY;
        }
    }
    
    @Override
    public final CharSequence getWordTitle(WordItem wordItem, Context pac) {
        String title = wordItem.getWord();
        CharSequence spannableTitle;
        // The decorated title is built only when both label and extra text are non-empty; if
        // either is missing, the bare word is returned as a plain String.
        if (!TextUtils.isEmpty(wordItem.getLabelText()) && !TextUtils.isEmpty(wordItem.getExtraText())) {
            // Extra text becomes a double superscript shrunk twice, followed by a space and the
            // label in a fixed grey colour.
            String origHtml = "<sup><sup><small><small>" + wordItem.getExtraText() + "</small></small></sup></sup> <font color=\"#5A7369\">" + wordItem.getLabelText() + "</font>";
            spannableTitle = new SpannableStringBuilder(Html.fromHtml(origHtml));
            FontProvider titleFont = FontManager.findFontWithFallback(FontFamily.ATLAS_GROTESK_APP.familyName, false, false, true);
            // The typeface span is set over the HTML part before the word is inserted at index 0.
            // Because the span is EXCLUSIVE_EXCLUSIVE, it does not grow over the insertion. For
            // word "huis", extra "1" and label "zn", the result is "huis1 zn", where only "1 zn"
            // uses Atlas Grotesk.
            Typeface font = FontManager.loadTypeface(pac.getAssets(), titleFont.fileName);
            ((SpannableStringBuilder) spannableTitle).setSpan(new CustomTypefaceSpan(font), 0, spannableTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((SpannableStringBuilder) spannableTitle).insert(0, title);
        } else {
            spannableTitle = title;
        }
        return spannableTitle;
    }
    
    @Override
    public final String getFormattedHeader(Dictionary dict, Context rc) {
        // Returns an empty string rather than null, so the header is blank but non-null.
        return "";
    }

    @Override
    public final String getSubtitleForDictionary(Dictionary dict, Context rc, WordItem item) {
        // Like the header, the subtitle is an empty string rather than null.
        return "";
    }

    @Override
    public final String getFontPath(boolean bold, boolean italic) {
        FontProvider textFont =
                FontManager.findFontWithFallback(FontFamily.LYON_TEXT_APP.familyName, bold, italic, false);
        // Null is returned when the fallback lookup yields no Lyon Text font for the requested
        // style.
        return textFont != null ? textFont.fileName : null;
    }
    
    @Override
    public final List getExtraItems(InputController ic) {
        // A new mutable list is created on each call, so there are no extra items and callers can
        // modify the result freely.
        return new LinkedList();
    }
    
    @Override
    public final List parseThematicBlocks(JSONObject json) {
        // Exactly one block is parsed from the JSON, with the fixed arguments 1 and 0, and wrapped
        // in a one-element list.
        ThematicBlock picBlock = parseThematicBlock(json, 1, 0);
        List l = new ArrayList(1);
        l.add(picBlock);
        return l;
    }
    
    @Override
    public final void inflateMenu(Activity ctx, Menu menu, InputController ic, DictionaryHolder dc) {
        // On phones nothing is inflated, so the menu is left exactly as the caller passed it.
        if (TabletLayoutHelper.isTablet()) {
            ctx.getMenuInflater().inflate(R.menu.words_always, menu);
        }
    }
    
    @Override
    public final void confirmDeletion(Activity pkg, Runnable callback) {
        // The confirmation text is looked up by resource name at runtime and passed with the
        // callback to the yes/no dialog.
        DialogHelper.showYesNoDialog(pkg, AppUtils.getStringByName("delete_several_flashcard_confirmation"), callback);
    }
    
    @Override
    public final void onHistoryCleared(Context context, HistoryTable historyTable) {
        // Clearing is not done here: a HistoryClearRunnable holding the table is given to the
        // dialog as its callback, and the dialog decides when to run it.
        DialogHelper.showYesNoDialogWithTitle(context,
                AppUtils.getStringByName("history_clear_dialog_msg_header"),
                AppUtils.getStringByName("history_clear_dialog_msg_all"),
                new HistoryClearRunnable(this, historyTable));
    }
    
    @Override
    public final boolean handlesConfigChanges(Configuration config) {
        return true;
    }
    
    @Override
    public final boolean isDrawerOpenable() {
        return true;
    }
    
    @Override
    public final EnumSet getFragmentTypes() {
        // Settings is the only fragment type returned, and only when the demo catalog holds
        // exactly one product whose default game is downloaded.
        LinkedList catalog = ProductCatalog.getDemoProducts();
        EnumSet result = EnumSet.noneOf(FragmentType.class);
        if (catalog.size() == 1) {
            // The download state is asked for the single product paired with its own default game.
            DictionaryStatus status = DownloadManager.getInstance().getDownloadState((CatalogProduct)catalog.get(0), ((CatalogProduct)catalog.get(0)).getDefaultGame());
            if (status == DictionaryStatus.DOWNLOADED) {
                result = EnumSet.of(FragmentType.SETTINGS_FRGM);
            }
        } // in other case show empty list
        // With zero or several demo products, or one not yet downloaded, the set stays empty.
        return result;
    }
    
    @Override
    public final boolean showsTabIcons() {
        return true;
    }
    
    @Override
    public final boolean hasSearchHistory() {
        return false;
    }
    
    @Override
    public final boolean isWordListVisible() {
        return false;
    }
    
    @Override
    public final boolean isPhoneticAllowed() {
        return false;
    }
    
    @Override
    public final boolean isFlashcardEnabled() {
        return true;
    }
    
    @Override
    public final String getAppTitle(Dictionary dict, Context rc) {
        String title = super.getAppTitle(dict, rc);
        // A trailing " Nl" of three characters is cut before matching, so "Voorbeeldzinnen Nl"
        // becomes "Voorbeeldzinnen" and is then mapped to "Voorbeelden".
        if (title.endsWith(" Nl")) {
            title = title.substring(0, title.length()-3);
        }
        // These exact, case-sensitive matches run on the already trimmed title; any other title is
        // returned as trimmed.
        if (title.equals("Voorbeeldzinnen")) {
            return "Voorbeelden";
        }
        if (title.equals("Binnen artikelen")) {
            return "Artikelen";
        }
        return title;
    }
    
    @Override
    public final int getTabIconSize() {
        return PanelStyle.DEFAULT;
    }
    
    @Override
    public final Comparator getCardBoxComparator() {
        // A new comparator is created on each call, sorting card boxes by percentage in descending
        // order.
        return new DescendingFlashcardComparator(this);
    }
    
    @Override
    public final ListFormat getListFormat() {
        return ListFormat.AsHtmlTable;
    }
    
    @Override
    public final boolean isSearchEnabled() {
        return true;
    }
    
    @Override
    public final FontProvider getHeaderFont() {
        return FontManager.findFontWithFallback(FontFamily.ATLAS_GROTESK_APP.familyName, false, false, true);
    }
    
    @Override
    public final String getAccentColor() {
        return "#FFD202";
    }
    
    @Override
    public final boolean hasTabs() {
        return true;
    }
    
    @Override
    public final int getSearchBarStyle(Activity activity) {
        return SearchBarStyle.DEFAULT;
    }
    
    @Override
    public final boolean isAnimated() {
        return false;
    }
    
    @Override
    public final boolean isHistoryEnabled() {
        return true;
    }
    
    @Override
    public final boolean isCollapsible(int numberOfDicts) {
        // Collapsing is allowed for any dictionary count other than exactly one, zero included.
        return numberOfDicts != 1;
    }
    
    @Override
    public final void setupActionBar(ActionBarActivity act) {
        final ActionBar actionBar = act.getSupportActionBar();
        // Custom display must be switched on for the search_bar layout set next to appear in the
        // action bar.
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.search_bar);
    }
    
    @Override
    public final int getTabStyle() {
        return TabStyle.DEFAULT;
    }
    
    @Override
    public final int getItemHeight(Context context) {
        final int ph = super.getItemHeight(context);
        // Integer math scales the base height to three fifths: 100 gives 60, and 48 gives 144 / 5
        // = 28. Any negative base height becomes -1.
        return ph >= 0 ? ph * 3 / 5 : -1;
    }
    
    @Override
    public final Map getExtraStrings(Context context) {
        // Each bracketed placeholder maps to a drawable resource ID, and -1 marks a placeholder
        // with no icon; the TreeMap keeps keys sorted whatever the insertion order.
        Map<String, Integer> map = new TreeMap<String, Integer>();
        // The main-screen tab icon is resolved by name at runtime, the same way getAppIconId does
        // it, so it can be 0 if the drawable is absent.
        map.put("[TABICON_MAINSCREEN]", context.getResources().getIdentifier("ab_dvd_icon", "drawable", context.getPackageName()));
        map.put("[TABICON_PLAY_AND_LEARN]", -1);
        map.put("[TABICON_FAVOURITES]", R.drawable.drawer_favourites);
        map.put("[TABICON_INFO]", R.drawable.drawer_info);
        // NOTE search modes
        map.put("[BUTTON_SHOW_SEARCH_MODES]", R.drawable.btn_search_dvd);
        map.put("[BUTTON_FULLTEXT_SEARCH]", R.drawable.icn_search_fts);
        map.put("[BUTTON_DEFAULT_SEARCH]", R.drawable.icn_search_headword);
        map.put("[BUTTON_WILDCARD_SEARCH]", R.drawable.icn_search_wildcard);
        map.put("[BUTTON_FUZZY_SEARCH]", R.drawable.icn_search_similar);
        map.put("[BUTTON_ANAGRAM_SEARCH]", R.drawable.icn_search_anagram);
        // NOTE results
        map.put("[BUTTON_HINT]", R.drawable.icn_info);
        map.put("[BUTTON_M]", R.drawable.button_morphoforms);
        map.put("[BUTTON_VAN_DALE]", R.drawable.icon);
        map.put("[BUTTON_HISTORY]", R.drawable.drawer_history);
        map.put("[BUTTON_LEFT]", R.drawable.icn_history_bck_dark);
        map.put("[BUTTON_RIGHT]", R.drawable.icn_history_fwd_dark);
        map.put("[BUTTON_ADD_FAVOURITE]", R.drawable.icn_add_favorites_dark);
        map.put("[BUTTON_ADD_FLASHCARD]", R.drawable.icn_flashcard_add_dark);
        map.put("[BUTTON_GO_PREVIOUS_VIEWED]", R.drawable.icn_history_bck_dark);
        map.put("[BUTTON_GO_NEXT_VIEWED]", R.drawable.icn_history_fwd_dark);
        map.put("[BUTTON_SHOW_MORPHOLOGY]", R.drawable.button_morphoforms);
        map.put("[BUTTON_EXPAND]", R.drawable.icn_hideblock_expand_dark);
        map.put("[BUTTON_COLLAPSE]", R.drawable.icn_hideblock_collapse_dark);
        // NOTE play & learn
        map.put("[ICON_GALGJE]", -1);
        map.put("[ICON_RAAD_HET_WOORD]", -1);
        map.put("[ICON_RAAD_HET_PLAATJE]", -1);
        map.put("[ICON_WOORDENTRAINER]", -1);
        map.put("[ICON_ELKE_DAG_EEN_WOORD]", -1);
        // NOTE flashcards
        map.put("[TABICON_FLASHCARDS]", -1);
        map.put("[BUTTON_EDIT_FAVOURITES_LIST]", -1);
        map.put("[BUTTON_MARK_CARD]", -1);
        map.put("[BUTTON_SORT_CARDS_ALPHABETICALLY]", -1);
        map.put("[BUTTON_SORT_CARDS_PERCENTAGE]", -1);
        map.put("[BUTTON_DELETE_CARD]", R.drawable.icn_delete_dark);
        map.put("[TABICON_SETTINGS]", R.drawable.drawer_settings);
        // NOTE edit favourite/flashcard lists
        map.put("[BUTTON_MARK_DELETE]", R.drawable.icn_check_sel);
        map.put("[BUTTON_RED_DELETE]", R.drawable.icn_delete_dark);
        map.put("[BUTTON_CLEAR_FAVOURITES]", R.drawable.icn_delete_dark);
        map.put("[BTN_UPDATE_NEWS]", R.drawable.drawer_news_icon);
        map.put("[BUTTON_SHARE]", R.drawable.abc_ic_menu_share_holo_dark);
        map.put("[MONOCHROME_ICON]", R.drawable.icon);
        return map;
    }
    
}
