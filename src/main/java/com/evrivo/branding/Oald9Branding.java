/*
 * Configures one brand of the dictionary app by overriding DemoBranding hooks: feature switches,
 * sizes and colors, HTML font-size templating, thematic block switching, favourites preloading and
 * the purchase flow. The constructor validates the catalog and fills static maps that
 * getSoundDbName and runStatusCheck later read, so those need an instance built first. Point sizes
 * keyed by placeholder tokens are scaled and substituted into text by getBaseHtml and
 * getPassThroughText. A collapsed or expanded switch kept in default shared preferences is flipped
 * by toggleBlockState and read by parseThematicBlock and onBlocksChanged. prepare runs a
 * FavouritesLoader thread that onPreloadStop interrupts.
 */
package com.evrivo.branding;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.util.Pair;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.jalnovex.dictionary.french.AnalyticsEvent;
import com.jalnovex.dictionary.french.AppUtils;
import com.jalnovex.dictionary.french.DialogHelper;
import com.jalnovex.dictionary.french.DownloadManager;
import com.jalnovex.dictionary.french.DrmPackageChecker;
import com.jalnovex.dictionary.french.DictionaryStatus;
import com.jalnovex.dictionary.french.NavDrawer;
import com.jalnovex.dictionary.french.PendingAction;
import com.jalnovex.dictionary.french.Price;
import com.jalnovex.dictionary.french.PriceDiscount;
import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.ScanCallback;
import com.jalnovex.dictionary.french.SettingType;
import com.jalnovex.dictionary.french.SettingsMyViewFragment;
import com.jalnovex.dictionary.french.TabletLayoutHelper;
import com.jalnovex.dictionary.french.ProductType;
import com.jalnovex.dictionary.french.TypefaceHelper;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductBase;
import com.jalnovex.dictionary.french.catalog.ProductCatalog;
import com.jalnovex.dictionary.french.catalog.ProductFeature;
import com.jalnovex.dictionary.french.catalog.StartupScreen;
import com.torvibex.ActionBarActivity;
import com.torvibex.MainNavDrawerActivity;
import com.torvibex.dictionary.FontFamily;
import com.torvibex.dictionary.FontManager;
import com.torvibex.dictionary.FontProvider;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.drawer.InfoDrawerMenu;
import com.evrivo.branding.promo.PromoStore;
import com.evrivo.branding.parser.TopicSearchHandler;
import com.evrivo.core.AppState;
import com.evrivo.core.BrandType;
import com.evrivo.core.CoreUtils;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionarySet;
import com.evrivo.core.ItemHighlight;
import com.evrivo.core.LanguageInfo;
import com.evrivo.core.BrandingResources;
import com.evrivo.core.WordBaseLoader;
import com.evrivo.core.WordItem;
import com.evrivo.core.InputController;
import com.evrivo.core.adapter.ItemViewHolder;
import com.evrivo.core.importer.HistoryTable;
import com.evrivo.settings.FeatureFlags;
import com.evrivo.translation.TranslationType;
import com.evrivo.translation.markup.PronunciationTag;
import com.evrivo.translation.filter.SoundFilter;
import com.evrivo.wrappers.engine.JNIEngine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xml.sax.helpers.DefaultHandler;

public final class Oald9Branding extends DemoBranding {

    /**
     * Preference key for the thematic block switch state in default shared preferences;
     * getSwitchState and toggleBlockState both use it.
     */
    private static String switchButtonStateKey = "KEY_SWITCH_BUTTON_STATE";

    /**
     * The two switch states stored under that key. Collapsed is the value assumed when nothing is
     * stored yet, and toggleBlockState flips between the two.
     */
    private static int blockCollapsedState = 1;
    private static int blockExpandedState = 0;

    /**
     * Values written into the saved thematic JSON array for an enabled or disabled thematic class;
     * parseThematicBlocks also passes them as the two label arguments of parseThematicBlock.
     */
    private static int thematicEnabledValue = 1;
    private static int thematicDisabledValue = 0;

    /**
     * Maps a dictionary id to the language whose code getSameText returns: 5499 and 549A map to
     * British English, 549B and 549C to American English.
     */
    public static final Map soundDictionaryByCode = new HashMap();

    static {
        soundDictionaryByCode.put("5499", LanguageInfo.English_British);
        soundDictionaryByCode.put("549B", LanguageInfo.English_American);
        soundDictionaryByCode.put("549A", LanguageInfo.English_British);
        soundDictionaryByCode.put("549C", LanguageInfo.English_American);
    }

    /**
     * Dictionary id to sound database name. The constructor fills it from string resources and
     * getSoundDbName reads it, so it stays empty until an instance is built.
     */
    public static final Map soundDbNames = new HashMap();

    // Checks that can be run by id through runStatusCheck
    public static final Map statusChecks = new HashMap();

    /**
     * Background favourites loader started by prepare; null until then and again after
     * onPreloadStop.
     */
    private Thread preloadThread;

    /**
     * Base font sizes in points, keyed by the placeholder tokens that appear in HTML templates;
     * scaledFontSizes multiplies them and the results replace the tokens.
     */
    private HashMap fontSizePlaceholders = new HashMap();

    /**
     * Fails fast with IllegalStateException unless the catalog holds exactly one product and each
     * dictionary that getGamesByFlag(true) returns is stored in assets. 549A and 549C are the only
     * ids allowed in another download state. Each construction also refills the static sound
     * database and status check maps, and repeated puts overwrite the same keys.
     */
    protected Oald9Branding() {
        // ---------------------- init sizes --------------------------------//
        fontSizePlaceholders.put("%FONT_SIZE_H1_PT%", 26);
        fontSizePlaceholders.put("%FONT_SIZE_H2_PT%", 18);
        fontSizePlaceholders.put("%FONT_SIZE_H3_PT%", 16);
        fontSizePlaceholders.put("%FONT_SIZE_NORMAL_PT%", 16);
        fontSizePlaceholders.put("%FONT_SIZE_MENU_PT%", 14);
        // ----------------------- init all data ----------------------------//
        BrandType brandKey = BrandType.fromName(ProductCatalog.getInstance().getBrand());
        List<CatalogProduct> products = ProductCatalog.getInstance().getProducts();
        if (products.size() != 1) {
            throw new IllegalStateException(brandKey.toString() + " must contain only one product in catalog");
        }
        CatalogProduct product = products.get(0);
        List<? extends ProductBase> dictionaries = product.getGamesByFlag(true);
        for (ProductBase dict : dictionaries) {
            DictionaryStatus status = DownloadManager.getInstance().getDownloadState(product, dict);
            // Any other id whose status is not ASSETS, a DOWNLOADED copy for instance, aborts
            // construction.
            if (status != DictionaryStatus.ASSETS && !Arrays.asList("549A", "549C").contains(dict.getId())) {
                throw new IllegalStateException(brandKey.toString() + " '" + dict.getId() + "' base must be stored in assets ");
            }
        }
        // ---------------------- init sound dbs -----------------------------//
        soundDbNames.put("5499", AppUtils.getStringByName("oald_sound_db_headwords_en_gb"));
        soundDbNames.put("549B", AppUtils.getStringByName("oald_sound_db_headwords_en_us"));
        soundDbNames.put("549A", AppUtils.getStringByName("oald_sound_db_phrases_en_gb"));
        soundDbNames.put("549C", AppUtils.getStringByName("oald_sound_db_phrases_en_us"));

        // Registers the check that runStatusCheck("12411") runs; it reports whether PromoStore is
        // available.
        statusChecks.put("12411", new PaidStateCallable(this));
    }

    /**
     * Resolves a view id from its resource name at runtime, so layouts that lack the id are
     * tolerated. getIdentifier yields 0 for an unknown name and the method then returns null, as
     * it also does when the found view is not a TextView.
     */
    private static TextView findTextView(View parentView, String id) {
        final Resources resources = LaunchApplication.getAppResources();
        final int generator = resources.getIdentifier(id, "id", LaunchApplication.getInstance().getPackageName());
        if (generator <= 0) {
            return null;
        }
        final View found = parentView.findViewById(generator);
        return found instanceof TextView ? (TextView) found : null;
    }

    /**
     * Returns map with the new font size placeholders for the specified scale.
     *
     * @param scale value to scale the text size.
     * @return new font size placeholders.
     */
    private Map scaledFontSizes(float scale) {

        Map result = new HashMap();
        Iterator iterator = fontSizePlaceholders.keySet().iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            // The scaled size is truncated, not rounded: at scale 1.25 the H1 size 26 becomes 32.5
            // and then "32", and the H2 size 18 becomes "22".
            result.put(key, String.valueOf((int) (((Integer) fontSizePlaceholders.get(key)).intValue() * scale)));
        }

        return result;
    }

    /**
     * Reads the stored switch state, treating an unset preference as collapsed.
     */
    private static int getSwitchState() {
        return PreferenceManager.getDefaultSharedPreferences(LaunchApplication.getInstance()).getInt(switchButtonStateKey, blockCollapsedState);
    }

    @Override
    public final boolean isRestorePurchaseEnabled() {
        return false;
    }

    @Override
    public final boolean isShareEnabled() {
        return false;
    }

    @Override
    public final boolean isSoundSupported() {
        return true;
    }

    @Override
    public final boolean showsNews() {
        return false;
    }

    @Override
    public final boolean isFavouritesImportSupported() {
        return true;
    }

    /**
     * Builds the settings preview page and stores it in htmlTemplate. type names the JavaScript
     * object whose onresize receives the height of div 'c', both on load and on every resize.
     */
    @Override
    public final String getBaseHtml(String type, int size) {
        final Resources resources = LaunchApplication.getAppResources();
        // The page is kept in the inherited htmlTemplate field as well as returned. Only the
        // normal-size placeholder occurs in this markup, so replacing the other placeholders below
        // leaves it unchanged.
        htmlTemplate =
                "<html><head>" +
                        "<style>" +
                        "html{-webkit-text-size-adjust:none;}" +
                        " body,div,p{margin:0;padding:0;offset:0;outline:0;}" +
                        "@font-face {" +
                        "\tfont-family: 'Source Sans Pro';" +
                        "\tsrc: url('file:///android_asset/fonts/SourceSansPro.ttf');" +
                        "\tfont-weight: normal;" +
                        "\tfont-style: normal;" +
                        "\tfont-variant: normal;" +
                        "}\n\t  " +
                        "@font-face {" +
                        "\tfont-family: 'Source Sans Pro';" +
                        "\tsrc: url('file:///android_asset/fonts/SourceSansPro-It.ttf');" +
                        "\tfont-weight: normal;" +
                        "\tfont-style: italic;" +
                        "\tfont-variant: normal;" +
                        "}\n\t  " +
                        "@font-face {" +
                        "\tfont-family: 'Source Sans Pro';" +
                        "\tsrc: url('file:///android_asset/fonts/SourceSansPro-Bold.ttf');" +
                        "\tfont-weight: bold;" +
                        "\tfont-style: normal;" +
                        "\tfont-variant: normal;" +
                        "}\n\t  " +
                        "@font-face {" +
                        "\tfont-family: 'Source Sans Pro';" +
                        "\tsrc: url('file:///android_asset/fonts/SourceSansPro-BoldIt.ttf');" +
                        "\tfont-weight: bold;" +
                        "\tfont-style: italic;" +
                        "\tfont-variant: normal;" +
                        "}" +
                        "body {font-size: 8pt;font-family: 'Source Sans Pro',Droid, sanserif, sans;}</style>" +
                        "<script>window.onresize = function(e) { " +
                        type +
                        ".onresize(document.getElementById('c').scrollHeight); };" +
                        "window.onload = window.onresize;</script>" +
                        "</head><body><div id='c'>" +
                        "<p style='font-size:%FONT_SIZE_NORMAL_PT%pt;color:" + resources.getString(R.string.colorP) + ";'>" + resources.getString(R.string.settings_example_text) + "</p></div>" +
                        "</body></html>";

        // The scale comes from BrandingConfig for the given size. For example, a scale of 1.5
        // turns the 16 pt normal size into 24, so the paragraph style reads font-size:24pt.
        Map newFsPlaceHolders = scaledFontSizes(BrandingConfig.getInstance().getScaledFontSize(false, size));
        Iterator iterator = newFsPlaceHolders.keySet().iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            // replaceAll treats each key as a regular expression; the keys hold only letters,
            // underscores and percent signs, which match literally, and every occurrence is
            // replaced.
            htmlTemplate = htmlTemplate.replaceAll(key, (String) newFsPlaceHolders.get(key));
        }

        return htmlTemplate;
    }

    /**
     * Substitutes the same placeholders in caller-supplied text, scaled by the default text scale
     * instead of a settings size; text without placeholders comes back unchanged.
     */
    @Override
    public final String getPassThroughText(String message) {
        final Map map = scaledFontSizes(CoreUtils.getDefaultTextScale());
        for (Object o : map.keySet()) {
            final String key = (String) o;
            message = message.replaceAll(key, (String) map.get(key));
        }
        return message;
    }

    @Override
    public final ActivityMode getActivityMode(AnalyticsEvent analyticsEvent, Activity activity, boolean isTablet, Class clazz) {
        // The settings screen always opens as a child activity; every other event defers to the
        // base class.
        if (AnalyticsEvent.SETTINGS == analyticsEvent) {
            return ActivityMode.AS_CHILD_ACTIVITY;
        }
        return super.getActivityMode(analyticsEvent, activity, isTablet, clazz);
    }

    @Override
    public final void configureBuyText(View view) {
        final Context context = view.getContext();
        final Typeface tf = CoreUtils.getDefaultTypeface(view.getContext());

        // Each optional text view is looked up by name and skipped when the layout lacks it.
        TextView tv = findTextView(view, "message3");
        if (tv != null) {
            // The third part is formatted with the restore label from CoreUtils as its format
            // argument.
            tv.setText(context.getString(R.string.demo_entry_buy_info_part3, CoreUtils.getRestoreLabel(context)));
            TypefaceHelper.setTypeface(tv, tf);
        }

        tv = findTextView(view, "message4");
        if (tv != null) {
            // A transparent highlight hides the tap highlight, and LinkMovementMethod is what
            // delivers taps to clickable spans in the text.
            tv.setHighlightColor(Color.TRANSPARENT);
            tv.setMovementMethod(LinkMovementMethod.getInstance());


            final String part4 = AppUtils.getStringByName("demo_entry_buy_info_part4");
            final String oald8upto9 = AppUtils.getStringByName("demo_entry_part4_oald_upto_9_link");
            // The link text replaces the %oald_8_upto_9% token, and the span then covers the first
            // occurrence of that text. Link text of length 12 found at index 40 gives a span from
            // 40 to 52.
            final String text = part4.replace("%oald_8_upto_9%", oald8upto9);

            final SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
            final int start = text.indexOf(oald8upto9);
            final int end = start + oald8upto9.length();
            spannableString.setSpan(new AboutLinkSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tv.setText(spannableString);

            TypefaceHelper.setTypeface(tv, tf);
        }

    }

    @Override
    public final void applyBoldSpan(SpannableString spannable, int start, int end) {
        // Keeps whatever span the base class applies and adds a bold style span over the same
        // range. The exclusive bounds mean text later inserted at either edge is not bolded.
        super.applyBoldSpan(spannable, start, end);
        final StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        spannable.setSpan(styleSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public final String getBackgroundColor() {
        return "#F0F0F2";
    }

    @Override
    public final List passThroughList(List newList) {

        // Sorts the caller's list in place with a FavouriteOrderComparator built from this fixed
        // id order, and returns the same list object.
        final List order = Arrays.asList("5499", "549B", "549A", "549C");
        Collections.sort(newList, new FavouriteOrderComparator(this, order));
        return newList;
    }

    @Override
    public final EnumSet getHiddenSettingsTabs() {
        final EnumSet hiddenSettings = EnumSet.of(SettingType.HIGHLIGHT, SettingType.MY_VIEW, SettingType.EXAMPLES_SPEAKERS);
        // HIGHLIGHT, MY_VIEW and EXAMPLES_SPEAKERS are always hidden. GA_ADJUSTMENT and
        // PRIVACY_POLICY_AFTER_GA_ADJUSTMENT are hidden too only when the adjustments include
        // SHOW_SETTINGS.
        if (ProductFeature.getGoogleAnalyticsAdjustments().contains(StartupScreen.SHOW_SETTINGS)) {
            hiddenSettings.add(SettingType.GA_ADJUSTMENT);
            hiddenSettings.add(SettingType.PRIVACY_POLICY_AFTER_GA_ADJUSTMENT);
        }
        return hiddenSettings;
    }

    /**
     * Demo mode is simply the absence of a full license.
     */
    @Override
    public final boolean isDemoMode() {
        return !LaunchApplication.isFullLicense();
    }

    /**
     * Converts a percentage to a scale factor, ignoring isSystem. The float cast comes before the
     * division, so 85 gives 0.85 rather than integer 0.
     */
    @Override
    public final float getScaledFontSize(boolean isSystem, int percent) {
        return (float) (percent) / 100;
    }

    @Override
    public final boolean runStatusCheck(String type) {
        // An unknown type yields a null callable, and calling it throws NullPointerException. That
        // case, a null or non-Boolean result, and any exception from the check all end in the
        // catch and return false.
        Callable c = (Callable) statusChecks.get(type);
        try {
            return (Boolean) c.call();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public final String getImageStyle() {
        return " style='vertical-align: text-bottom;' ";
    }

    /**
     * Only code 103 counts as playback.
     */
    @Override
    public final boolean isPlaybackCode(int code) {
        return code == 103;
    }

    @Override
    public final void onBlocksChanged() {
        // Persists nothing while the switch is collapsed. Otherwise it writes one value for each
        // of the 17 thematic classes: the enabled or disabled value for a class with a recorded
        // state, else the AppState default at the same index.
        if (getSwitchState() != blockCollapsedState) {
            final int[] defaults = AppState.getThematicDefaults();
            final SparseArray states = SettingsMyViewFragment.getThematicStates();
            final JSONArray jArray = new JSONArray();
            // Example: recorded states {0: true, 3: false} with all defaults 1 produce
            // [1,1,1,0,1,...] with 17 entries.
            for (int i = 0; i < 17; i++) {
                Boolean state = (Boolean) states.get(i);
                if (state != null) {
                    if (state) {
                        jArray.put(thematicEnabledValue);
                    } else {
                        jArray.put(thematicDisabledValue);
                    }
                } else {
                    jArray.put(defaults[i]);
                }
            }
            final String jStringFormat = jArray.toString();
            AppState.saveThematicValues(jStringFormat);
        }
    }

    /**
     * Wraps the single block from parseThematicBlock in a one-element list, passing the enabled
     * and disabled values as its two label arguments.
     */
    @Override
    public final List parseThematicBlocks(JSONObject object) {
        final ThematicBlock block = parseThematicBlock(object, thematicEnabledValue, thematicDisabledValue);
        final List blocks = new ArrayList(1);
        blocks.add(block);
        return blocks;
    }

    @Override
    protected final ThematicBlock parseThematicBlock(JSONObject object, int collapsedLabelId, int expandedLabelId) {

        final JSONArray blocks = object.optJSONArray("blocks");
        final JSONArray controls = object.optJSONArray("controls");

        // writeBlock stays true only when both blocks and controls are null or empty, and a true
        // value leads to the hidden result at the end.
        boolean writeBlock = true;
        for (JSONArray i : new JSONArray[]{blocks, controls}) {
            if (i != null && i.length() > 0) {
                writeBlock = false;
                break;
            }
        }
        // With no known thematic ids, the block is hidden whatever the JSON holds.
        final List thematicIds = SettingsMyViewFragment.getThematicIds();
        if (thematicIds.isEmpty()) {
            writeBlock = true;
        }
        boolean isPresented = false;
        // A block is present when any entry's thematic value is among the known ids. The int is
        // boxed to Integer for contains, and optInt gives 0 for a missing field, so such an entry
        // matches only if 0 is a known id.
        for (int i = 0; !writeBlock && blocks != null && i < blocks.length(); i++) {
            int ymThematicClass = blocks.optJSONObject(i).optInt("thematic");
            isPresented |= thematicIds.contains(ymThematicClass);
        }
        // The visible switch takes the collapse icon and id while the stored state is collapsed
        // and the expand ones otherwise, with flags from getThematicFlags. If blocks is empty but
        // controls is not, nothing is present and the hidden block is returned.
        if (!writeBlock && isPresented) {
            if (getSwitchState() == blockCollapsedState) {
                return new ThematicBlock(true, R.drawable.icn_hideblock_collapse, R.id.switchblock_collapse, filledIntArray(collapsedLabelId), getThematicFlags());
            } else {
                return new ThematicBlock(true, R.drawable.icn_hideblock_expand, R.id.switchblock_expand, filledIntArray(expandedLabelId), getThematicFlags());
            }
        }

        // Hidden block: no icon, no view id, no labels and no flags.
        return new ThematicBlock(false, 0, 0, null, null);
    }

    /**
     * Returns one flag per thematic class 0 to 16. A class with no recorded state stays false,
     * unlike onBlocksChanged, which falls back to the AppState defaults.
     */
    @Override
    protected final boolean[] getThematicFlags() {
        final boolean[] thematicBools = new boolean[17];
        final SparseArray thematicStates = SettingsMyViewFragment.getThematicStates();
        for (int i = 0; i < 17; i++) {
            Boolean isActive = (Boolean) thematicStates.get(i);
            if (isActive != null) {
                thematicBools[i] = isActive;
            }
        }
        return thematicBools;
    }

    @Override
    public final int getDefaultPageCount() {
        return 2;
    }

    @Override
    public final String getTextColor(boolean isActionBar) {
        return "#808287";
    }

    @Override
    public final boolean isRateAppEnabled() {
        return false;
    }

    @Override
    public final XmlSource createXmlSource(Context context, Dictionary dictionary) {
        return new XmlSource(context, dictionary);
    }

    @Override
    protected final DefaultHandler createXmlHandler(XmlSource source, Dictionary dictionary) {
        return new TopicSearchHandler(source, dictionary);
    }

    /**
     * Flips collapsed to expanded and any other value to collapsed. An unset preference reads as
     * collapsed, so the first toggle stores expanded. commit writes synchronously, so
     * getSwitchState sees the new value at once.
     */
    @Override
    public final void toggleBlockState() {
        final SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(LaunchApplication.getInstance());
        final int currentState = defaultSharedPreferences.getInt(switchButtonStateKey, blockCollapsedState);
        defaultSharedPreferences.edit().putInt(switchButtonStateKey, (currentState == blockCollapsedState ? blockExpandedState : blockCollapsedState)).commit();
    }

    @Override
    public final DrmPackageChecker createIvsListener(Context context, ScanCallback scanCallback) {
        // The store gets the application context rather than the one passed in, so the context it
        // holds outlives any activity that called this.
        return new PromoStore(context.getApplicationContext(), scanCallback);
    }

    @Override
    public final NavDrawer createNavDrawer(MainNavDrawerActivity activity, View root) {
        return new InfoDrawerMenu(activity, root);
    }

    @Override
    public final Map getExtraStrings(Context context) {

        // Maps bracketed tokens to drawable resource ids rather than to strings; the TreeMap
        // iterates the tokens in sorted key order.
        Map drawerIcons = new TreeMap();
        drawerIcons.put("[SIMPLE_SEARCH]", R.drawable.icn_search_headword);
        drawerIcons.put("[FULLTEXT_SEARCH]", R.drawable.icn_search_fts);
        drawerIcons.put("[HISTORY_ICON]", R.drawable.icn_history_dark);
        drawerIcons.put("[MYVIEW_ICON]", R.drawable.icn_tb_hideblock_collapse);
        drawerIcons.put("[MYVIEW_ICON_CRESCENT]", R.drawable.icn_tb_hideblock_expand);
        return drawerIcons;
    }

    /**
     * Runtime check of the RECORD_AUDIO permission against the application context.
     */
    @Override
    public final boolean hasAudioPermission() {
        return ContextCompat.checkSelfPermission(LaunchApplication.getInstance(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public final boolean isProductOwned(CatalogProduct product) {

        // Ownership needs all three: a ready session, a product type other than UNKNOWN, and the
        // dictionary that findDict(false) returns being in assets or downloaded.
        boolean someGameInstalled = ProductType.of(product) != ProductType.UNKNOWN;
        DictionaryStatus dictionaryStatus = DownloadManager.getInstance().getDownloadState(product, product.findDict(false));
        return LaunchApplication.getInstance().isSessionReady() && someGameInstalled && (dictionaryStatus == DictionaryStatus.ASSETS || dictionaryStatus == DictionaryStatus.DOWNLOADED);
    }

    @Override
    public final boolean isImageBorderEnabled() {
        return true;
    }

    @Override
    public final void openMoreApps(Activity activity) {
        AppUtils.openMarketPublisher("Sample+Publishing+House.", activity);
    }

    @Override
    public final void prepare(Context context) {
        // Does nothing if favourites are already initialized or a loader thread is still alive.
        if (!isFavouritesInitialized() && !isPreloadRunning()) {
            Dictionary favDict = createFavouritesDictionary();
            // Building the dictionary can throw IllegalStateException, which reaches the caller
            // before any thread starts; begin also runs on the calling thread, ahead of the
            // loader.
            XmlSource loader = BrandingConfig.getInstance().createXmlSource(context, favDict);
            loader.begin();
            preloadThread = new FavouritesLoader(this, loader);
            preloadThread.start();
        }
    }

    @Override
    public final void onPreloadStop() {
        // interrupt only asks the thread to stop. Dropping the reference makes isPreloadRunning
        // false at once and lets prepare start a new loader.
        if (isPreloadRunning()) {
            preloadThread.interrupt();
            preloadThread = null;
        }
    }

    /**
     * A thread that has finished on its own also counts as not running, even though the field
     * still refers to it.
     */
    @Override
    public final boolean isPreloadRunning() {
        return preloadThread != null && preloadThread.isAlive();
    }

    @Override
    public final boolean isWordOfDayAllowed() {
        return false;
    }

    @Override
    public final int getSpacing() {
        return 21;
    }

    @Override
    public final float getLineSpacing() {
        return 9.45f;
    }

    @Override
    public final float getRowHeight() {
        return 42;
    }

    @Override
    public final Dictionary createFavouritesDictionary() {
        // An account product is required before any word base is opened.
        if (getAccountProduct() == null) {
            throw new IllegalStateException("Cant init dictionary for favourites import if ProductForEveryAutoStart unavailable ");
        }
        final CatalogProduct product = LaunchApplication.getCurrentProduct();
        final LaunchApplication app = LaunchApplication.getInstance();
        final JNIEngine engine = new JNIEngine();
        try {
            // The IllegalStateException thrown for a false result is caught by the catch below
            // like any other failure, so callers get one IllegalStateException naming the base,
            // with the cause attached.
            if (!WordBaseLoader.open(app, LaunchApplication.getCurrentProduct(), true, null, engine)) {
                throw new IllegalStateException();
            }

        } catch (Exception e) {
            throw new IllegalStateException("Cant open word base : " + LaunchApplication.getBaseName(), e);
        }

        BrandingResources loader = null;
        // Branding resources are loaded only when the product's word base can be opened; otherwise
        // the dictionary is built with null resources.
        if (WordBaseLoader.canOpen(product)) {
            loader = new BrandingResources(app, product);
            loader.load();
        }
        return new Dictionary(app, engine, loader == null ? null : loader.getResources(), null, "oald9 fav");
    }

    @Override
    public final void showFavouritesToast(Context context) {
        CoreUtils.showMessageToast(context, AppUtils.getStringByName("toast_info_favorites"));
    }

    @Override
    public final float getTextSizeDefault() {
        return 26F;
    }

    /**
     * Tablets get a slightly taller header here and larger small text below than phones do.
     */
    @Override
    public final int getHeaderHeight() {
        return TabletLayoutHelper.isTablet() ? 83 : 78;
    }

    @Override
    public final int getFooterHeight() {
        return 45;
    }

    @Override
    public final int getTextSizeSmall() {
        return TabletLayoutHelper.isTablet() ? 17 : 16;
    }

    /**
     * Returns false, leaving the click to the caller, when PromoStore is available. Otherwise it
     * starts a purchase restore whose ProductActionListener opens the dictionary on success, and
     * reports the click as handled.
     */
    @Override
    public final boolean handleProductClick(CatalogProduct product, ActionBarActivity activity) {
        boolean handled = true;
        if (PromoStore.isAvailable()) {
            handled = false;
        } else {
            AppUtils.restorePurchases(activity, true, new ProductActionListener(this, product, activity));
        }
        return handled;
    }

    @Override
    public final int getMaxListItems() {
        return 200;
    }

    @Override
    public final boolean isPracticalPronunciationSupported() {
        return true;
    }

    @Override
    public final boolean openMyViewOnSwitch() {
        // True only on the first call: the flag defaults to true and is cleared at once, so later
        // calls return false.
        final boolean result = FeatureFlags.getBoolean("KEY_FIRST_DLG_MYVIEW_SHOW", true);
        if (result) {
            final SharedPreferences pref = FeatureFlags.getPreferences();
            pref.edit().putBoolean("KEY_FIRST_DLG_MYVIEW_SHOW", false).commit();
        }
        return result;
    }

    @Override
    public final boolean isQuizSupported() {
        return false;
    }

    /**
     * Shows a yes/no confirmation with the header and message strings, passing an InstallTask
     * built around the history table as the callback.
     */
    @Override
    public final void onHistoryCleared(final Context context, final HistoryTable tab) {
        DialogHelper.showYesNoDialogWithTitle(context
                , AppUtils.getStringByName("history_clear_dialog_msg_header")
                , AppUtils.getStringByName("history_clear_dialog_msg_all")
                , new InstallTask(this, tab));
    }

    @Override
    public final Pair getDefaultPair() {
        Pair result = null;
        // A one-time offer. It needs a full license, an unset CONGRATULATION_DIALOG_SHOWED flag in
        // the private oald9_specs preferences, and an available PromoStore; otherwise the result
        // is null.
        if (LaunchApplication.isFullLicense()) {
            final LaunchApplication app = LaunchApplication.getInstance();
            final SharedPreferences prefs = app.getSharedPreferences("oald9_specs", Context.MODE_PRIVATE);
            boolean alreadyShown = prefs.getBoolean("CONGRATULATION_DIALOG_SHOWED", false);
            if (!alreadyShown && PromoStore.isAvailable()) {

                // The flag is committed before the pair is returned, so the dialog request is
                // produced at most once even if it is never displayed.
                prefs.edit().putBoolean("CONGRATULATION_DIALOG_SHOWED", true).commit();

                result = new Pair(PendingAction.SHOW_DIALOG, AppUtils.getStringByName("congratulation_oald9_discount"));
            }
        }
        return result;
    }

    /**
     * Returns null for any id outside the four registered by the constructor.
     */
    @Override
    public final String getSoundDbName(ProductBase dict) {
        return (String) soundDbNames.get(dict.getId());
    }

    @Override
    public final String getImageStubText() {
        return "file:///android_asset/img/img-ext-stub.png";

    }

    public static void showUpgradeSteps(Context context) {
        DialogHelper.showMessage(context, AppUtils.getStringByName("drawer_oald8_upgrade_steps"));
    }

    @Override
    public final void bindWordItemView(ItemViewHolder holder, WordItem item, Context context, InputController inputController, ItemHighlight mItemStyle, CharSequence title, CharSequence description) {
        holder.titleView.setTextColor(LaunchApplication.getAppResources().getColor(R.color.words_list_label_color));
        holder.headword = item.getWord();
        holder.text = item.getWord();

        // The description is made visible first because a recycled holder may still have it hidden
        // from an earlier binding without a title.
        holder.descriptionView.setVisibility(View.VISIBLE);
        holder.descriptionView.setText(description);

        holder.position = item.getIndex();
        CoreUtils.updateButtonVisibility(item, holder);

        // Highlighting applies only when the word has a non-negative index in the dictionary's
        // search list.
        if (inputController.getDictionary().findWordIndexForSearch(item.getWord()) >= 0) {
            holder.applyHighlight(mItemStyle, item);
        }
        // Without a title, the description takes the title's place and the description and extra
        // views are hidden. When the description is null too, the item's own title is shown.
        if (title != null) {
            holder.titleView.setText(title);
        } else {
            holder.descriptionView.setVisibility(View.GONE);
            holder.extraView.setVisibility(View.GONE);
            if (description != null) {
                holder.titleView.setText(description);
            } else {
                holder.titleView.setText(item.getTitle());
            }
        }
    }

    @Override
    public final Spannable buildBuyLabel(Context context, PriceDiscount priceDiscount) {

        Spannable result;

        // Three cases. A free list price, compared by reference with Price.FREE, shows the
        // no-price string; a positive discount gets highlighted text from AppUtils; otherwise the
        // price's display text is shown as is.
        if (priceDiscount.listPrice == Price.FREE) {
            result = new SpannableString(AppUtils.getStringByName("demo_head_buy_no_price"));
        } else {
            if (priceDiscount.discountPercent > 0) {
                result = AppUtils.buildHighlightedText(priceDiscount);
            } else {
                result = new SpannableString(priceDiscount.listPrice.display);
            }
        }

        return result;
    }

    @Override
    public final int getPrimaryColor(Resources resources) {
        return resources.getColor(R.color.words_list_misc_color);
    }

    @Override
    public final String getActionBarBorderStyle() {

        // The mask drops the alpha byte so the color prints as six hex digits: 0xFF1A2B3C becomes
        // #1A2B3C, giving the style border: 1px solid #1A2B3C;.
        final String color = String.format("#%06X", 0xFFFFFF & LaunchApplication.getAppResources().getColor(R.color.action_bar_background));
        return "border: 1px solid " + color + ";";
    }

    /**
     * Does no catalog lookup: the item goes through BrandingConfig.passThrough and the other
     * arguments are ignored.
     */
    @Override
    public final WordItem findWordInCatalog(DictionarySet dictionarySet, WordItem wordItem, int realLangId, InputController inputController) {
        return BrandingConfig.passThrough(wordItem);
    }

    /**
     * Only a tag named exactly practical_pronunciation qualifies; an empty or null name fails the
     * isEmpty check first.
     */
    @Override
    public final boolean isPracticalPronunciation(PronunciationTag tag, WordItem wordItem, InputController inputController) {
        return !TextUtils.isEmpty(tag.tagName) && tag.tagName.equals("practical_pronunciation");
    }

    /**
     * Joins the given code and the language's code with a colon.
     */
    @Override
    public final String getLanguageName(LanguageInfo language, String code) {
        return code + ":" + language.code;
    }

    /**
     * Ignores text and returns the code of the language that soundDictionaryByCode maps to
     * dictionaryId.
     */
    @Override
    public final String getSameText(String text, String dictionaryId) {
        return ((LanguageInfo) soundDictionaryByCode.get(dictionaryId)).code;
    }

    /**
     * The AUGEAN translation style gets its own font family and every other style uses the default
     * sans family, both looked up with fallback.
     */
    @Override
    public final FontProvider getFontForLanguage(int style, boolean bold, boolean italic, boolean underline) {
        return style == TranslationType.AUGEAN
                ? FontManager.findFontWithFallback(FontFamily.AUGEAN.familyName, bold, italic, underline)
                : FontManager.findFontWithFallback(FontFamily.SOURCE_SANS_PRO.familyName, bold, italic, underline);
    }

    @Override
    public final boolean isMyViewSupported() {
        return true;
    }

    @Override
    public final boolean isThematicSwitchSupported() {
        return true;
    }

    @Override
    public final int findWordIndex(Dictionary dictionary, String word) {
        int index = 0;
        // In the main list, the search index is tried first and the engine's lookup is used only
        // when that index is negative; in any other list the engine is asked directly.
        if (dictionary.isMainList(dictionary.getCurrentIndex())) {
            index = dictionary.findWordIndexForSearch(word);
            if (index < 0) {
                index = dictionary.getEngine().getWordIndex(word, false);
            }
        } else {
            index = dictionary.getEngine().getWordIndex(word, false);
        }
        return index;
    }

    @Override
    public final SoundFilter createLoadListener() {
        return new SpeakerNameFilter(this);
    }

    /**
     * True only when interactive links exist and the list is non-empty.
     */
    @Override
    public final boolean hasAttachments(WordItem item) {
        return item.getInteractiveLinks() != null && !item.getInteractiveLinks().isEmpty();
    }

    /**
     * A null item counts as a placeholder, as does a temporary one.
     */
    @Override
    public final boolean isPlaceholderItem(WordItem item) {
        return item == null || item.isTemporary();
    }
}
