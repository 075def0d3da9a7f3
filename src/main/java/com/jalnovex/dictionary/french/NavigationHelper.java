/*
 * Routes the app between its screens. Requests made through navigateTo or navigateOrDefer are
 * wrapped in a NavigationTask, which calls navigate either at once or later, after being parked on
 * the drawer list's tag. navigate branches on the AnalyticsEvent and sometimes swaps in a fallback
 * event when a screen cannot be opened. It launches screens through startActivityForScreen,
 * launchFromDrawer or startWithoutFinish. The last screen is kept in NavDrawer.prefs: "lw" holds
 * the event key and "lp" holds a product id or a category key. At start-up, handleLaunchIntent and
 * restoreLastScreen read those two values back to reopen the same screen.
 */
package com.jalnovex.dictionary.french;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;

import com.jalnovex.dictionary.french.catalog.CategoryFilter;
import com.jalnovex.dictionary.french.catalog.FilterCategory;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductCatalog;
import com.jalnovex.dictionary.french.flashcard.ui.FCMainActivity;
import com.jalnovex.dictionary.french.irr_verbs.IrregularVerbsActivity;
import com.jalnovex.dictionary.french.pons_games.game_settings.SettingsGamesActivity;
import com.jalnovex.dictionary.french.evrivo_games.HangmanStartActivity;
import com.jalnovex.dictionary.french.spell_game.SpellingGameStartActivity;
import com.torvibex.ActionBarActivity;
import com.torvibex.helpers.ActionBarHelper;
import com.torvibex.dictionary.AppEdition;
import com.torvibex.dictionary.FavoritesActivity;
import com.torvibex.dictionary.HistoryActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.TermsOfUseActivity;
import com.torvibex.dictionary.WordsActivity;
import com.evrivo.branding.ActivityMode;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.branding.Oald9Branding;
import com.evrivo.branding.dialog.PromptDialog;
import com.evrivo.core.CoreUtils;
import com.evrivo.core.Dictionary;
import com.evrivo.core.InputController;
import com.evrivo.core.UrlLauncher;
import com.evrivo.core.WordItem;

import java.util.Date;

public final class NavigationHelper {

    /**
     * Navigates right away, with no drawer and no extra argument.
     */
    public static void navigateTo(final ActionBarActivity activity, final AnalyticsEvent type) {
        navigateOrDefer(null, activity, type, null);
    }

    /**
     * With a drawer, the task is not run here but stored as the drawer list's tag. Without one, it
     * runs at once on the calling thread. The type of ext_inf depends on the event: CatalogProduct,
     * FilterCategory, Boolean, Integer or String.
     */
    public static void navigateOrDefer(NavDrawer navDrawer, final Activity activity, final AnalyticsEvent type, final Object ext_inf) {
        // The task captures the activity, the event and the argument unchanged until it is run.
        final Runnable task = new NavigationTask(activity, type, ext_inf);
        if (navDrawer == null) {
            task.run();
        } else {
            // Nothing happens until someone runs the stored Runnable. setTag replaces any task
            // stored earlier, so only the latest request survives.
            navDrawer.drawerList.setTag(task);
        }
    }

    public static boolean isFromNotification(Intent intent) {
        // Only the presence of either extra is checked, not its value.
        return intent.hasExtra("base_from_notification") || intent.hasExtra("ads_from_notification");
    }

    /**
     * Picks the first screen from the launching intent. The checks run in this order: product
     * notification, news notification, saved product screen, and otherwise the plain saved screen.
     * It returns true only when a product switch was started or a product was opened as a child
     * screen, telling the caller restoring is done. Every other path returns false, even when it
     * has already navigated.
     */
    public static boolean handleLaunchIntent(ActionBarActivity activity) {
        final Intent intent = activity.getIntent();

        // Changes the device test setting only when the extra is present. Without it, the setting
        // keeps its current value.
        if (intent.hasExtra("test_mode")) {
            DeviceHelper.setEnabled(intent.getBooleanExtra("test_mode", false));
        }

        if (intent.hasExtra("base_from_notification")) {
            String idProduct = intent.getStringExtra("base_product");
            // The result is dereferenced without a check, so base_product must name a product the
            // catalog can find.
            CatalogProduct product = ProductCatalog.getInstance().findProduct(idProduct);
            // Downloadable products go through the find-dictionary flow, and all others open
            // directly as the current product.
            if (product.isDownloadable()) {
                navigateOrDefer(null, activity, AnalyticsEvent.FIND_DICTIONARY, product);
            } else {
                navigateOrDefer(null, activity, AnalyticsEvent.MY_DICTIONARIES_PRODUCT, product);
                // Only a product opened as a child screen counts as finished restoring. Otherwise
                // control falls through to return false.
                if (BrandingConfig.getInstance().opensAsChild(product)) {
                    return true; // restoring done
                }
            }
        } else if (intent.hasExtra("ads_from_notification")) {
            // ads_id defaults to -1 when absent. The id is left as a pending NOTIFICATION_NEWS
            // action for the news screen to take.
            final int newsId = intent.getIntExtra("ads_id", -1);
            PendingAction.setPendingAction(PendingAction.NOTIFICATION_NEWS, newsId);
            // The INFO_NEWS branch in navigate turns this string into a boolean extra with the
            // same name, set to true.
            navigateOrDefer(null, activity, AnalyticsEvent.INFO_NEWS, "ads_from_notification");
            activity.finish();
        } else if (AnalyticsEvent.MY_DICTIONARIES_PRODUCT.key.equals(NavDrawer.prefs.getString("lw", null))
                || AnalyticsEvent.FIND_DICTIONARY.key.equals(NavDrawer.prefs.getString("lw", null))) {
            // When "lw" is a product or find-dictionary key, "lp" holds the product id.
            final String productId = NavDrawer.prefs.getString("lp", null);
            CatalogProduct product = productId == null ? null : ProductCatalog.getInstance().findProduct(productId);
            if (product != null) {
                // A product switch starts only when the product needs an update and at least one
                // of these holds: the catalog has a single product, the product is known, or
                // branding allows restoring. Starting the switch skips screen restore entirely.
                if ((ProductCatalog.getInstance().hasSingleProduct() || product.isKnown() || BrandingConfig.getInstance().isRestoreAllowed()) && DictionarySwitcher.needsUpdate(product)) {
                    DictionarySwitcher.selectProduct(product, AppEdition.fromLicense(product));
                    return true;
                }
            }
            // Reached both when no product was found and when no switch was needed.
            restoreLastScreen(activity);
        } else {
            restoreLastScreen(activity);
        }

        return false; // restoring not done
    }

    public static void openLastScreen(ActionBarActivity activity) {
        // Public entry point to the same restore used at launch.
        restoreLastScreen(activity);
    }

    /**
     * Reopens the screen saved under "lw"/"lp", falling back to the default catalog view. Example:
     * lw is the MY_DICTIONARIES_PRODUCT key and lp names an unrecognized product. If demo products
     * exist, the branding's last event is opened; if not, control drops to the null-event call at
     * the end, which navigate turns into the catalog with category ALL.
     */
    private static void restoreLastScreen(ActionBarActivity activity) {
        final String key = NavDrawer.prefs.getString("lw", null);
        final String lastProduct = NavDrawer.prefs.getString("lp", null);

        if (key != null) {
            if (key.equals(AnalyticsEvent.MY_DICTIONARIES_PRODUCT.key)) {
                CatalogProduct product = lastProduct == null ? null : ProductCatalog.getInstance().findProduct(lastProduct);
                if (product != null && product.isRecognized()) {
                    navigateOrDefer(null, activity, AnalyticsEvent.MY_DICTIONARIES_PRODUCT, product);
                    return;
                } else if (ProductCatalog.hasDemoProducts()) {
                    navigateOrDefer(null, activity, BrandingConfig.getInstance().getLastEvent(), null);
                    return;
                }
            } else if (key.equals(AnalyticsEvent.MY_DICTIONARIES_MANAGE.key)) {
                if (ProductCatalog.hasDemoProducts()) {
                    navigateOrDefer(null, activity, AnalyticsEvent.MY_DICTIONARIES_MANAGE, null);
                    return;
                }
            } else if (key.equals(AnalyticsEvent.FIND_DICTIONARY_STATE.key)) {
                // For this key, "lp" holds a FilterCategory key, not a product id. Without catalog
                // categories, the saved value is ignored and ALL is used.
                FilterCategory category = BrandingConfig.getInstance().hasCatalogCategories() ? FilterCategory.fromKey(lastProduct) : FilterCategory.ALL;
                if (category != FilterCategory.ALL) {
                    // The filter is refreshed before the availability check. A saved category that
                    // is no longer offered falls back to ALL.
                    CategoryFilter.getInstance().filterEntries();
                    if (!CategoryFilter.getInstance().getAvailableCategories().contains(category)) {
                        category = FilterCategory.ALL;
                    }
                }
                navigateOrDefer(null, activity, AnalyticsEvent.FIND_DICTIONARY_STATE, category);
                return;
            }
        }

        // A null event reaches navigate's last else branch, which opens the catalog with category
        // ALL.
        navigateOrDefer(null, activity, null, null);
    }

    /**
     * The loop lets a branch redirect itself: it sets a new event or argument and continues. Every
     * branch that does not continue reaches the break, so each call opens at most one screen.
     * Example: a product that cannot be opened with no demo products goes straight to
     * FIND_DICTIONARY_STATE with ALL. With demo products it goes to MY_DICTIONARIES_MANAGE
     * instead, and that branch redirects again only when no demo products exist.
     * FIND_DICTIONARY_STATE never continues, so the chain always ends.
     */
    static void navigate(final Activity activity, AnalyticsEvent event, Object ext_inf) {
        while (true) {
            if (event == AnalyticsEvent.MY_DICTIONARIES_PRODUCT) {
                // ext_inf must be a CatalogProduct for this event.
                CatalogProduct product = (CatalogProduct) ext_inf;
                BrandingConfig config = BrandingConfig.getInstance();
                // When branding refuses the product, the user is sent to the manage screen if demo
                // products exist, otherwise to the full catalog.
                if (!config.canOpenProduct(activity, product)) {
                    if (ProductCatalog.hasDemoProducts()) {
                        event = AnalyticsEvent.MY_DICTIONARIES_MANAGE;
                        continue;
                    } else {
                        event = AnalyticsEvent.FIND_DICTIONARY_STATE;
                        ext_inf = FilterCategory.ALL;
                        continue;
                    }
                }

                // The action bar is disabled before the product switch and the relaunch of the
                // words screen.
                ActionBarHelper.setActionBarEnabled(activity, false);

                Intent catalogIntent = new Intent(activity, WordsActivity.class).putExtra("force", true);
                // The last flag is true only when this exact CatalogProduct instance (compared by
                // reference) is already current and ads are off.
                DictionarySwitcher.selectProductWithOptions(product, AppEdition.fromLicense(product),
                        ext_inf == LaunchApplication.getCurrentProduct() && !AppUtils.shouldShowAds());

                // This replaces the current activity, then saves the product id as "lp" so a
                // restart reopens this product.
                launchFromDrawer(activity, catalogIntent);

                saveLastScreen(event, product.id);
            } else if (event == AnalyticsEvent.MY_DICTIONARIES_MANAGE || event == AnalyticsEvent.MY_DICTIONARY_MANAGE) {
                // The manage screen needs demo products, so without them this falls back to the
                // catalog with ALL.
                if (!ProductCatalog.hasDemoProducts()) {
                    event = AnalyticsEvent.FIND_DICTIONARY_STATE;
                    ext_inf = FilterCategory.ALL;
                    continue;
                }
                Intent intent;
                // The manage screen always shows the purchased category. A CatalogProduct argument is
                // left as a pending selection for the opened screen.
                CategoryFilter.getInstance().setCategory(FilterCategory.BUYED);
                if (ext_inf instanceof CatalogProduct) {
                    PendingAction.setPendingAction(PendingAction.SELECT_PRODUCT, ext_inf);
                }
                // With an account product, its product screen opens with that id. Otherwise the
                // catalog screen opens.
                CatalogProduct p = BrandingConfig.getInstance().getAccountProduct();
                if (p != null) {
                    intent = new Intent(activity, ProductActivity.class);
                    intent.putExtra("product_id", p.id);
                } else {
                    intent = new Intent(activity, CatalogoActivity.class);
                }

                // As a child screen, it is started for result with request code 555 and the
                // current activity stays. Every other case replaces the current activity.
                if (p != null && BrandingConfig.getInstance().opensAsChild(p)) {
                    intent.putExtra("as_child", true);
                    activity.startActivityForResult(intent, 555);
                    activity.overridePendingTransition(0, 0);
                } else {
                    launchFromDrawer(activity, intent);
                }

                // "lp" is cleared, because the manage screen is not tied to one product.
                saveLastScreen(event, null);
            } else if (event == AnalyticsEvent.FIND_DICTIONARY) {
                // ext_inf must be a CatalogProduct for this event.
                CatalogProduct product = (CatalogProduct) ext_inf;
                // The product is switched to directly only when all three hold: it is
                // downloadable, the current intent reports a successful download, and the product
                // needs an update. Otherwise the catalog opens with this product left as the
                // pending selection.
                if (product.isDownloadable() && DownloadManager.isSuccessIntent(activity.getIntent()) && DictionarySwitcher.needsUpdate(product)) {
                    DictionarySwitcher.selectProduct(product, AppEdition.PROMO);
                    Intent catalogIntent = new Intent(activity, WordsActivity.class).putExtra("force", true);
                    NavigationHelper.launchFromDrawer(activity, catalogIntent);
                } else {
                    CategoryFilter.getInstance().setCategory(FilterCategory.ALL);
                    PendingAction.setPendingAction(PendingAction.SELECT_PRODUCT, ext_inf);
                    Intent intent = new Intent(activity, CatalogoActivity.class);
                    launchFromDrawer(activity, intent);
                }
                // Both paths save FIND_DICTIONARY_STATE with ALL, so a restart reopens the catalog
                // rather than this product.
                saveLastScreen(AnalyticsEvent.FIND_DICTIONARY_STATE, FilterCategory.ALL.key);
            } else if (event == AnalyticsEvent.FIND_DICTIONARY_STATE) {
                // A null argument keeps the filter's current category. A non-null argument must be
                // a FilterCategory.
                FilterCategory category = ext_inf != null ? (FilterCategory) ext_inf : CategoryFilter.getInstance().getCategory();
                CategoryFilter.getInstance().setCategory(category);
                launchFromDrawer(activity, new Intent(activity, CatalogoActivity.class));
                saveLastScreen(AnalyticsEvent.FIND_DICTIONARY_STATE, category.key);
            } else if (event == AnalyticsEvent.SPELLING_GAME) {
                // Games open on top, so the current activity stays on the back stack.
                startWithoutFinish(activity, new Intent(activity, SpellingGameStartActivity.class));
            } else if (event == AnalyticsEvent.PONS_GAMES) {
                launchFromDrawer(activity, new Intent(activity, SettingsGamesActivity.class));
            } else if (event == AnalyticsEvent.HANGMAN) {
                startWithoutFinish(activity, new Intent(activity, HangmanStartActivity.class));
            } else if (event == AnalyticsEvent.FLASHCARD) {
                // Only the type is checked: a Boolean of either value sets the import flag.
                if (ext_inf instanceof Boolean) {
                    startActivityForScreen(activity, new Intent(activity, FCMainActivity.class).putExtra("import_Need_Launch", true), event);
                } else {
                    startActivityForScreen(activity, new Intent(activity, FCMainActivity.class), event);
                }
            } else if (event == AnalyticsEvent.WISSENSWERTES) {
                InputController sesssionFor = ((LaunchApplication) activity.getApplication()).getSessionFor(activity);
                // The list screen opens unless there is exactly one extra item and it is not a
                // group. In that case its dictionary entry opens directly. The list path casts the
                // activity to ActionBarActivity, so the activity must be one.
                if (BrandingConfig.getInstance().getExtraItems(sesssionFor).size() != 1 || ((ExtraItem) BrandingConfig.getInstance().getExtraItems(sesssionFor).get(0)).isGroup) {
                    activity.startActivity(new Intent(activity, WissenwertesActivity.class).putExtra("w", ((ActionBarActivity) activity).getStartMode()));
                } else {
                    final Bundle startArgs = new Bundle();
                    final Bundle options = new Bundle();
                    // Takes the word at index 0 of the single item's dictionary and loads its
                    // details, so its title is filled in for the flags below.
                    final WordItem dict = sesssionFor.getDictionary(((ExtraItem) BrandingConfig.getInstance().getExtraItems(sesssionFor).get(0)).dictionaryId).selectPathIndex(-1).getWordItemByTextFull(null, 0, false, false);
                    dict.loadDetails();
                    options.putBoolean("flag_no_actions", true);
                    options.putString("flag_title", dict.getTitle());
                    options.putBoolean("flag_no_swipe_no_running_heads", true);
                    // The display options travel nested under "flags" in the start arguments.
                    startArgs.putBundle("flags", options);
                    CoreUtils.startTranslation(activity, CoreUtils.buildTranslationArgs(dict.getReference(), startArgs));
                }
            } else if (event == AnalyticsEvent.GAMES_WORD_OF_THE_DAY) {
                // Example: 5 March formats as "05.03", splits into "05" and "03", and is trimmed
                // to "5" and "3", so the search text is "5.3".
                String time = DateFormat.format("dd.MM", new Date()).toString();
                Dictionary dictionary = LaunchApplication.getInstance().getSession().getDictionary();
                // The search runs in list 2, and the hit is turned into a global index before list
                // 0 is selected again. The word is then fetched by that global index.
                dictionary.selectListIndex(2);
                // split takes a regular expression, so the dot must be escaped.
                String[] s = time.split("\\.");
                // strip leading zeros from day and month
                if (s[0].startsWith("0")) {
                    s[0] = "" + s[0].charAt(1);
                }
                if (s[1].startsWith("0")) {
                    s[1] = "" + s[1].charAt(1);
                }
                int result = dictionary.findWordIndexForSearch(s[0] + "." + s[1]);
                result = dictionary.getRealGlobalIndexAt(result);
                dictionary.selectListIndex(0);
                WordItem wordItem2 = dictionary.getWordItemByTextFull(null, result, false, false);
                CoreUtils.openWord(activity, wordItem2);
            } else if (event == AnalyticsEvent.GAMES_WORDQUIZ) {
                // nothing to open
            } else if (event == AnalyticsEvent.IRREGULAR_VERBS) {
                startActivityForScreen(activity, new Intent(activity, IrregularVerbsActivity.class), event);
            } else if (event == AnalyticsEvent.GAMES_PICTUREQUIZ) {
                // nothing to open
            } else if (event == AnalyticsEvent.FAVORITES) {
                if (BrandingConfig.getInstance().hasFavoritesPrompt()) {
                    // The favorites screen opens only after the prompt is confirmed.
                    new PromptDialog(activity, new FavoritesOpenCallback(activity, event)).show();
                } else {
                    startActivityForScreen(activity, new Intent(activity, FavoritesActivity.class), event);
                }
            } else if (event == AnalyticsEvent.HISTORY) {
                startActivityForScreen(activity, new Intent(activity, HistoryActivity.class), event);
            } else if (event == AnalyticsEvent.INFO_SOFTWARE) {
                // The optional argument is an Integer and defaults to 0.
                int arg = ext_inf == null ? 0 : (Integer) ext_inf;
                Intent info = BrandingConfig.getInstance().getAboutIntent(activity, arg);
                startActivityForScreen(activity, info, event);
            } else if (event == AnalyticsEvent.INFO_ACKNOWLEDGEMENTS) {
                startActivityForScreen(activity, new Intent(activity, AboutActivity.class), event);
            } else if (event == AnalyticsEvent.INFO_EULA) {
                // With no EULA URL nothing opens. With exactly one, it opens directly. With more,
                // the terms screen lists them.
                switch (BrandingConfig.getInstance().getEulaUrls().length) {
                    case 0:
                        break;
                    case 1:
                        CoreUtils.openUrl(activity, BrandingConfig.getInstance().getEulaUrls()[0]);
                        break;
                    default:
                        startActivityForScreen(activity, new Intent(activity, TermsOfUseActivity.class), event);
                        break;
                }
            } else if (event == AnalyticsEvent.INFO_OALD8_UPGRADE) {
                Oald9Branding.showUpgradeSteps(activity);
            } else if (event == AnalyticsEvent.MORE_APPS) {
                BrandingConfig.getInstance().openMoreApps(activity);
            } else if (event == AnalyticsEvent.INFO_NEWS) {
                final Intent intent = new Intent(activity, NewsActivity.class);
                if (ext_inf != null && ext_inf instanceof String) {
                    // The string argument becomes the name of a boolean extra set to true.
                    intent.putExtra((String) ext_inf, true);
                }
                startActivityForScreen(activity, intent, event);
            } else if (event == AnalyticsEvent.SETTINGS) {
                startActivityForScreen(activity, new Intent(activity, SettingsActivity.class), event);
            } else if (event == AnalyticsEvent.INFO_REPORT_PROBLEM) {
                try {
                    // The current product is named only from the words screen or the torvibex
                    // AboutActivity. This AboutActivity is not the same-package one used for
                    // acknowledgements.
                    final CatalogProduct dict = activity instanceof WordsActivity || activity instanceof com.torvibex.dictionary.AboutActivity ? LaunchApplication.getCurrentProduct() : null;
                    String subject = CoreUtils.getDictionaryTitle(activity, dict);
                    // If no mail app can handle the request, the resulting
                    // ActivityNotFoundException is ignored and nothing opens.
                    CoreUtils.sendEmail(activity, ProductCatalog.getInstance().getAboutCopyright(), subject, CoreUtils.buildSupportInfo(activity));
                } catch (ActivityNotFoundException ignored) {
                }
            } else if (event == AnalyticsEvent.INFO_RATE_APP) {
                CoreUtils.openStore(activity, activity.getPackageName());
            } else if (event == AnalyticsEvent.INFO_ADDITIONAL_BRAND_WEB) {
                UrlLauncher.openUrl(activity, ProductCatalog.getInstance().getAboutLink());
            } else if (event == AnalyticsEvent.INFO_HELP) {
                startActivityForScreen(activity, new Intent(activity, HelpActivity.class), event);
            } else if (event == AnalyticsEvent.INFO_PRIVACY_POLICY) {
                startActivityForScreen(activity, new Intent(activity, PrivacyPolicyActivity.class), event);
            } else {
                // A null event and any event not listed above open the catalog with category ALL
                // and save that as the last screen.
                CategoryFilter.getInstance().setCategory(FilterCategory.ALL);
                launchFromDrawer(activity, new Intent(activity, CatalogoActivity.class));
                saveLastScreen(AnalyticsEvent.FIND_DICTIONARY_STATE, FilterCategory.ALL.key);
            }

            // Ends the loop after one pass. Only a continue above runs it again.
            break;
        }
    }

    /**
     * Branding picks the launch mode from the event, the activity and the target class. The intent
     * must name an explicit component, because its class name is read here.
     */
    static void startActivityForScreen(Activity activity, Intent intent, AnalyticsEvent type) {
        ActivityMode mode = BrandingConfig.getInstance().getActivityMode(type, activity, false, AppUtils.loadClass(intent.getComponent().getClassName()));

        if (ActivityMode.AS_CHILD_ACTIVITY.equals(mode)) {
            // As a child, the target opens on top. In every other mode, it replaces the current
            // activity.
            startWithoutFinish(activity, intent);
        } else {
            launchFromDrawer(activity, intent);
        }
    }

    /**
     * Marks the intent as launched from the drawer and opens the target in place of the current
     * activity.
     */
    public static void launchFromDrawer(final Activity activity, Intent intent) {
        intent.putExtra("launch_by_drawer", true);
        // When the current activity is not the task root, the new-task and clear-task flags make
        // the target the only activity in a fresh task.
        if (!activity.isTaskRoot()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        activity.startActivity(intent);
        // The caller finishes right after the start, and the zero transition suppresses the switch
        // animation.
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }

    public static void startWithoutFinish(final Activity activity, Intent intent) {
        // The caller stays on the back stack, and the transition animation is suppressed.
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    public static void saveLastScreen(final AnalyticsEvent key, final String product) {
        // A null key stores null under "lw". apply writes asynchronously, but later reads of the
        // same preferences object see the new values.
        NavDrawer.prefs.edit().putString("lw", key == null ? null : key.key).putString("lp", product).apply();
    }
}
