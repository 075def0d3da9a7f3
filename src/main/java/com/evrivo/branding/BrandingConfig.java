/*
 * Defines the per-brand behaviour of the dictionary app as one overridable base class, reached
 * through a lazily created singleton whose concrete subclass is picked from the catalog's brand
 * name. Callers across the UI ask it for texts, flags, layouts, search limits and colours, and
 * hand it view holders so it can bind word, history and flashcard rows. Most methods return a
 * fixed default that a subclass may override. A few do real work: parsing thematic block state
 * from JSON, building the font-size preview HTML, and resolving search results back to entries of
 * a word list. Some lookups move a Dictionary's selected list and path, which is state shared with
 * every other user of that dictionary. Caches for extra items, the preview template, row height
 * and shortcut permission are filled on first use and live as long as the singleton.
 */
package com.evrivo.branding;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.SuperscriptSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnovex.dictionary.french.AboutActivity;
import com.jalnovex.dictionary.french.AnalyticsEvent;
import com.jalnovex.dictionary.french.AppUtils;
import com.jalnovex.dictionary.french.ContentTextProvider;
import com.jalnovex.dictionary.french.DialogHelper;
import com.jalnovex.dictionary.french.DictionaryStatus;
import com.jalnovex.dictionary.french.DictionarySwitcher;
import com.jalnovex.dictionary.french.DownloadManager;
import com.jalnovex.dictionary.french.DrawerItem;
import com.jalnovex.dictionary.french.LaunchMode;
import com.jalnovex.dictionary.french.DrmPackageChecker;
import com.jalnovex.dictionary.french.ExtraItem;
import com.jalnovex.dictionary.french.NavDrawer;
import com.jalnovex.dictionary.french.PreferenceGroup;
import com.jalnovex.dictionary.french.Price;
import com.jalnovex.dictionary.french.PriceDiscount;
import com.jalnovex.dictionary.french.ProductType;
import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.ScanCallback;
import com.jalnovex.dictionary.french.SettingType;
import com.jalnovex.dictionary.french.TabletLayoutHelper;
import com.jalnovex.dictionary.french.ThemeChooser;
import com.jalnovex.dictionary.french.TypefaceHelper;
import com.jalnovex.dictionary.french.catalog.BaseType;
import com.jalnovex.dictionary.french.catalog.FilterCategory;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductBase;
import com.jalnovex.dictionary.french.catalog.ProductCatalog;
import com.jalnovex.dictionary.french.catalog.ProductFeature;
import com.jalnovex.dictionary.french.catalog.StartupScreen;
import com.jalnovex.dictionary.french.flashcard.ScoreColors;
import com.jalnovex.dictionary.french.flashcard.model.CardBox;
import com.jalnovex.dictionary.french.flashcard.model.CardBoxType;
import com.jalnovex.dictionary.french.flashcard.model.FlashCard;
import com.jalnovex.dictionary.french.flashcard.quiz.QuizCard;
import com.jalnovex.dictionary.french.flashcard.ui.SelectionMode;
import com.jalnovex.dictionary.french.flashcard.ui.adapter.CardViewHolder;
import com.torvibex.ActionBarActivity;
import com.torvibex.MainNavDrawerActivity;
import com.torvibex.ContentKind;
import com.torvibex.dictionary.FontFamily;
import com.torvibex.dictionary.FontManager;
import com.torvibex.dictionary.FontProvider;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.SortOrder;
import com.torvibex.dictionary.TranslationMorphoActivity;
import com.torvibex.dictionary.CustomTypefaceSpan;
import com.torvibex.dictionary.VisibilityListener;
import com.torvibex.dictionary.WordsActivity;
import com.torvibex.dictionary.WordsFragment;
import com.torvibex.dictionary.WordsFragmentDictionary;
import com.torvibex.dictionary.WordsFragmentPhrasebook;
import com.torvibex.dictionary.WordsFragmentVerbtabellen;
import com.evrivo.branding.style.StyleRegistry;
import com.evrivo.branding.wordsfragments.WordsFragmentGrammar;
import com.evrivo.core.BrandType;
import com.evrivo.core.BrandingHandler;
import com.evrivo.core.LanguageCode;
import com.evrivo.core.CoreUtils;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryHolder;
import com.evrivo.core.DictionarySet;
import com.evrivo.core.HeadwordFormatter;
import com.evrivo.core.IndexResolver;
import com.evrivo.core.InputController;
import com.evrivo.core.ItemHighlight;
import com.evrivo.core.ItemStyle;
import com.evrivo.core.QueryEntry;
import com.evrivo.core.LanguageInfo;
import com.evrivo.core.LanguagePair;
import com.evrivo.core.TextEntry;
import com.evrivo.core.WordItem;
import com.evrivo.core.adapter.ItemViewHolder;
import com.evrivo.core.list.WordList;
import com.evrivo.core.adapter.ListPopulator;
import com.evrivo.core.adapter.RowOptions;
import com.evrivo.core.adapter.WordsCursorAdapter;
import com.evrivo.core.importer.HistoryItem;
import com.evrivo.core.importer.HistoryTable;
import com.evrivo.core.importer.TextVariants;
import com.evrivo.activation.serial.SerialResponse;
import com.evrivo.morphology.MorphInfo;
import com.evrivo.search.SearchMode;
import com.evrivo.search.input.BufferInput;
import com.evrivo.search.input.GogglesInput;
import com.evrivo.search.input.PenReaderInput;
import com.evrivo.search.input.VoiceInput;
import com.evrivo.translation.AccentReplacement;
import com.evrivo.translation.TranslationCache;
import com.evrivo.translation.TranslationPair;
import com.evrivo.translation.TranslationUtils;
import com.evrivo.translation.filter.SoundFilter;
import com.evrivo.translation.markup.AbbreviationBlock;
import com.evrivo.translation.markup.ControlBlock;
import com.evrivo.translation.markup.PronunciationTag;
import com.evrivo.sound.SoundInfo;
import com.evrivo.translation.article.CloseButtonStyle;
import com.evrivo.translation.article.TranslationEntry;
import com.evrivo.translation.article.TranslationInfo;
import com.evrivo.translation.render.TranslationDefaults;
import com.evrivo.translation.render.TranslationRenderer;
import com.evrivo.wrappers.engine.EngineInfo;
import com.evrivo.wrappers.engine.IndexPair;
import com.evrivo.wrappers.engine.JNIEngine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.MissingFormatArgumentException;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.apache.http.conn.scheme.SocketFactory;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Instantiated directly only for brand types that have no case in getInstance; every other brand
 * type maps to a subclass there, which overrides whichever defaults it needs.
 */
public class BrandingConfig {

    /**
     * The shared instance, created on the first getInstance call and kept from then on;
     * resetInstance clears one of its caches but never replaces the object.
     */
    private static BrandingConfig instance;

    ThemeChooser themeChooser;

    /**
     * Set only in the same step that creates the singleton, from the catalog's brand name, so it
     * reflects the brand seen on that first call.
     */
    private static BrandType brandType;
    /**
     * Created by the first getDimensionsFor call; every later call returns this same Pair object.
     */
    private Pair defaultDimensions = null;
    /**
     * Preview page built by the first getBaseHtml call; the invoke name and resource strings of
     * that call stay in it, and only the $fs placeholder is filled in per call.
     */
    protected String htmlTemplate;
    /**
     * Cache for getExtraItems. first is the UI LanguageInfo the list was built for, second is the
     * unmodifiable list of extra items; null means the next call rebuilds it.
     */
    private Pair cachedLanguagePair;
    /**
     * Result of the shortcut-install permission check, made once by inflateMenu and then reused;
     * null until that first check.
     */
    private Boolean shortcutPermission;

    /**
     * Row height in pixels for getItemHeight: null before the first call, -1 when the theme
     * attribute could not be resolved as a dimension, which is then kept.
     */
    private Integer cachedItemHeight = null;

    /**
     * Drops the cached extra items of the current instance.
     */
    public static void resetInstance() {
        // Before the singleton exists there is nothing to clear; afterwards the next getExtraItems
        // call rebuilds the list for the current locale and dictionary set.
        if (instance != null) {
            instance.cachedLanguagePair = null;
        }
    }

    public void openMoreApps(Activity activity) {
        // The base behaviour opens nothing and only writes an error log naming the catalog's
        // brand, so brands that offer this action must override it.
        Log.e("shdd", "BrandSpecs.moreApps not supported for brand " + ProductCatalog.getInstance().getBrand());
    }

    public EnumSet getHiddenSettingsTabs() {
        // The analytics adjustment tab is hidden only when the feature's adjustments include the
        // settings startup screen; in every other case an empty set hides no tab.
        if (ProductFeature.getGoogleAnalyticsAdjustments().contains(StartupScreen.SHOW_SETTINGS)) {
            return EnumSet.of(SettingType.GA_ADJUSTMENT);
        }
        return EnumSet.noneOf(SettingType.class);
    }

    public static void preloadIfNeeded(CatalogProduct product, ProductBase base) {
        LanguageCode type = LanguageCode.fromProduct(product);
        // Only dictionary-type products are preloaded. For them, a base that is a dictionary or
        // sound base and whose download state is anything but ASSETS makes the pen reader fetch
        // the languages it still lacks; bundled bases are skipped.
        if (type == LanguageCode.DICTIONARY) {
            if (DownloadManager.getInstance().getDownloadState(product, base) != DictionaryStatus.ASSETS
                    && base.isType(BaseType.DICT, BaseType.SOUND)) {
                PenReaderInput.downloadMissingLanguages(product);
            }
        }
    }

    public CharSequence getHtmlDescription(CatalogProduct p) {
        // The product subtitle is treated as HTML markup and converted to styled text.
        return Html.fromHtml(p.getSubtitle());
    }

    public static boolean needsSetup(Activity activity, CatalogProduct prod) {
        // True only when all four tests pass in order: a product is given; the catalog is not
        // premium, or the product's dictionary is bundled or downloaded; the activity was started
        // with a successful download intent; and the switcher reports the product needs an update.
        // A null product returns false before any other call is made.
        return prod != null
                && (!ProductCatalog.getInstance().isPremium()
                 || DownloadManager.getInstance()
                        .getDownloadState(prod, prod.findDict(false))
                        .matchesAny(DictionaryStatus.ASSETS, DictionaryStatus.DOWNLOADED))
                && DownloadManager.isSuccessIntent(activity.getIntent())
                && DictionarySwitcher.needsUpdate(prod);
    }

    public static BrandingConfig getInstance() {
        // The brand is read and the subclass chosen only on the first call; later calls return the
        // same object even if the catalog's brand changes. Several brand types share one subclass,
        // and a type without a case gets this base class.
        if (instance == null) {
            brandType = BrandType.fromName(ProductCatalog.getInstance().getBrand());
            switch (brandType) {
                case KUZNETSOV:
                    instance = new PlainBranding();
                    break;
                case OLT:
                    instance = new OltBranding();
                    break;
                case BERLITZ:
                    instance = new MorphTitleBranding();
                    break;
                case MYJMK:
                    instance = new OrangeBranding();
                    break;
                case DUDEN:
                    instance = new DudenBranding();
                    break;
                case WAHRIG:
                    instance = new WahrigBranding();
                    break;
                case VAN_DALE:
                    instance = new DutchBranding();
                    break;
                case VAN_DALE_GROTE:
                    instance = new DictionaryBranding();
                    break;
                case OALD9:
                    instance = new Oald9Branding();
                    break;
                case OXFORD_GRAMMAR:
                    instance = new OxfordGrammarBranding();
                    break;
                case PONS:
                    instance = new PonsBranding();
                    break;
                case KOSCIUSZKO:
                    instance = new DirectionIconBranding();
                    break;
                case LANGENSCHEIDT:
                    instance = new MorphTitleBranding();
                    break;
                case DROFA:
                    instance = new DrofaBranding();
                    break;
                case EVRIVO:
                    instance = new EastTableBranding();
                    break;
                case EVRIVO_PHRASEBOOK:
                    instance = new CatalogBranding();
                    break;
                case LANGENSCHEIDT_PHRASEBOOKS:
                    instance = new BreakTagBranding();
                    break;
                case ECOVIT_KIADO:
                    instance = new EcovitBranding();
                    break;
                case LANGENSCHEIDT_PICTURE_TALK:
                    instance = new LogoBranding();
                    break;
                case REDHOUSE:
                    instance = new LookupOverrideBranding();
                    break;
                case PONS_PICTURE_DICTIONARY:
                    instance = new PonsPictureBranding();
                    break;
                case OLDAE:
                    instance = new DemoBranding();
                    break;
                case CAMBRIDGE:
                    instance = new CaldBranding();
                    break;
                case MONDADORI:
                    instance = new MorphTitleBranding();
                    break;
                case SLOVARI_XXI_VEKA:
                    instance = new GrammarDictionaryBranding();
                    break;
                case CAMBRIDGE_RU_PL_TR:
                    instance = new WordListBranding();
                    break;
                default:
                    instance = new BrandingConfig();
                    break;
            }
        }
        return instance;
    }

    public static SearchMode getDefaultSearchMode() {
        // Static, so it cannot be overridden per brand; every brand starts in headword search.
        return SearchMode.HEADWORD;
    }

    public boolean isPremiumOnly() {
        return false;
    }

    public boolean hasSoundFiles() {
        return true;
    }

    public String getPlaceholder() {
        return "";
    }

    public boolean isHeaderBold() {
        return false;
    }

    public FontProvider getFontForLanguage(
            int style, boolean bold, boolean italic, boolean special) {
        // style is ignored; the DejaVu Sans family is always asked for, and the font manager falls
        // back to another face when the requested bold, italic or special variant is missing.
        return FontManager.findFontWithFallback(FontFamily.DEJA_VU_SANS.familyName, bold, italic, special);
    }

    /**
     * Appends the separator and then the styled text.
     */
    protected static Spannable appendStyled(CharSequence s,
                                            String append,
                                            String separator,
                                            CharacterStyle... styles) {
        // Builds s + separator + append as new text. E.g. s "cat", separator " ", append "n."
        // gives "cat n." of length 6, and append covers positions 4 to 6.
        Spannable result = new SpannableStringBuilder(s)
                .append(separator)
                .append(append);
        int len    = result.length();
        int appLen = append.length();
        // Every style gets the same range, the appended text only, so the separator stays
        // unstyled; EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge out of the spans.
        for (int i = 0; i < styles.length; i++) {
            result.setSpan(styles[i], len - appLen, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }

    public Pair getTitlePair(Context context, String progress, CatalogProduct... products) {
        // Base title is the progress text alone with no second line; context and products are not
        // used.
        return new Pair(progress, null);
    }

    @SuppressLint("StringFormatInvalid")
    public String getDemoBuyInfo(Activity context) {
        // Part one takes the in-app buy label as its format argument, and part two follows after a
        // single space.
        return context.getString(R.string.demo_entry_buy_info_part1,
                context.getString(R.string.in_app_buy)) + " "
                + context.getString(R.string.demo_entry_buy_info_part2);
    }

    public String getSoundImageUrl(String url, int offset, Context context) {
        // Every sound gets the same bundled image whatever url, offset or context is passed.
        return "file:///android_asset/sound/sound.png";
    }

    public JNIEngine.eWordListType getListType() {
        // Phrasebook, verb table, AEB and grammar content use the catalog list type; every other
        // content code, dictionaries included, uses the dictionary list type.
        LanguageCode type = LanguageCode.current();
        return type != LanguageCode.PHRASEBOOK && type != LanguageCode.VERBTABELLEN
                && type != LanguageCode.AEB && type != LanguageCode.GRAMMATIK
                ? JNIEngine.eWordListType.DICTIONARY : JNIEngine.eWordListType.CATALOG;
    }

    public boolean isDrawerHeaderShown() {
        return true;
    }

    protected static CharSequence getMorphTitle(Context context, MorphInfo morpho) {
        // The morphology module reports a language name for the UI locale's code.
        String language = morpho.getLanguage(CoreUtils.getLocale().code);
        // A language id of -1 means no numeric id, so the language is looked up by that ISO code;
        // otherwise the id goes through swapByteOrder before LanguageInfo.fromCode.
        LanguageInfo info = morpho.getLanguageId() == -1
                ? LanguageInfo.fromIsoCode(language)
                : LanguageInfo.fromCode(CoreUtils.swapByteOrder(morpho.getLanguageId()));
        // The resulting text carries the language flag of the resolved language code in front of
        // the name.
        return AppUtils.withLanguageFlag(context, info.code, language);
    }

    public boolean isFullVersionLocked() {
        return true;
    }

    public String getMorphTitleText(Context context, MorphInfo morphInfo) {
        // The morph title built by getMorphTitle is inserted as the format argument of the
        // translated title string.
        return context.getString(R.string.shdd_translate_morph_title, getMorphTitle(context, morphInfo));
    }

    public String getMorphCopyright(MorphInfo morphInfo) {
        return getMorphTitleText(LaunchApplication.getInstance(), morphInfo) + "<br/>\u00a9 Sample Vendor, 2016";
    }

    public int getEnterSerialRes() {
        return R.string.enter_serial;
    }

    public String getPromoText() {
        return null;
    }

    public String getDictionaryTitle(Dictionary dictionary) {
        // Reads the default list's name and its list property at key 1, and returns that property,
        // or an empty string when it is null or equal to the name, so the subtitle never merely
        // repeats the title.
        return emptyIfSame(dictionary.getListName(dictionary.getDictionarySettings().getDefaultListIndex()),
                dictionary.getListProperty(dictionary.getDictionarySettings().getDefaultListIndex(), 1));
    }

    public String getSubtitleForDictionary(Dictionary dictionary, Context context, @Nullable WordItem item) {
        int base = CoreUtils.getLocaleCode();
        // Bundled non-catalog dictionaries read a different engine-info field than all others;
        // both are read for the UI locale code. context and item are not used.
        String meta = !dictionary.isCatalog() && dictionary.isBundled()
                ? dictionary.getEngineInfo().getString(base, 10)
                : dictionary.getEngineInfo().getString(base, 4);
        return meta;

    }

    public String getAppTitle(Dictionary dictionary, Context context) {
        String title;
        // A single-product catalog always shows the full app name; otherwise the engine-info field
        // for the UI locale is used, falling back to the dictionary's own name when that field is
        // null or empty.
        if (ProductCatalog.getInstance().hasSingleProduct()) {
            title = context.getString(R.string.mapp_name_full);
        } else {
            title = dictionary.getEngineInfo().getString(CoreUtils.getLocaleCode(), 5);
            if (TextUtils.isEmpty(title)) {
                title = dictionary.getName(context);
            }
        }
        return title;
    }

    public String getEmptyTitle() {
        return "";
    }

    public String getEmptyDescription(Dictionary dictionary) {
        // A single-product catalog shows a locale-specific engine-info field; otherwise the
        // current product's formatted text, joined with spaces, is shown.
        return ProductCatalog.getInstance().hasSingleProduct()
                ? dictionary.getEngineInfo().getString(CoreUtils.getLocaleCode(), 12)
                : LaunchApplication.getCurrentProduct().getFormattedText(" ", true);
    }

    public boolean isProductStarted() {
        return true;
    }

    public String getImageStyle() {
        return "";
    }

    /**
     * Get form displayed for brand.
     *
     * @return word form without changes
     */
    public String getWordText(WordItem item) {
        return item.getWord();
    }

    public String getLanguageName(LanguageInfo language, String text) {
        return language.name();
    }

    public String getFlashcardHeader(QuizCard card, Dictionary dictionary) {
        // The box name is placed inside the markup as it is; dictionary is not used.
        return "<h2 align=\"center\">" + card.getCardBox().getName() + "</h2>";
    }

    public String getSubtitleText(Context context, String indexLetter) {
        return indexLetter;
    }

    public String getTranslationLabel(TranslationInfo info, boolean full) {
        return "";
    }

    public String getTranslationText(Dictionary dictionary, TextEntry entry) {
        return entry.text;
    }

    public String getSerialAcceptedText(Context context, String days, List languageFiles) {
        // A null or empty days value means the serial does not expire; otherwise days fills the
        // temporary-acceptance message. languageFiles is not used.
        if (TextUtils.isEmpty(days)) {
            return context.getString(R.string.enter_serial_accepted_permanently);
        } else {
            return context.getString(R.string.enter_serial_accepted_temporary, days);
        }
    }

    public String[] getSerialMessages(Activity context, SerialResponse result) {
        String[] messages;

        // Each listed failure status maps to a one-element array with its message, some filled
        // with the activation or usage end. Any other status, a successful one included, throws
        // IllegalArgumentException, so callers pass only failure results.
        switch (result.getStatus()) {
            case INVALID:
                messages = new String[] {context.getString(R.string.enter_serial_invalid) };
                break;
            case ACTIVATION_PERIOD_EXPIRED:
                messages = new String[] {context.getString(R.string.enter_serial_activation_period_expired, result.getActivationEnd()) };
                break;
            case USAGE_PERIOD_EXPIRED:
                messages = new String[] {context.getString(R.string.enter_serial_usage_period_expired, result.getUsageEnd()) };
                break;
            case MAX_USERS_EXCEEDED:
                messages = new String[] {context.getString(R.string.enter_serial_max_users_exceeded)};
                break;
            case BLOCKED:
                messages = new String[] {context.getString(R.string.enter_serial_blocked)};
                break;
            case PLATFORM_NOT_ALLOWED:
                messages = new String[] {context.getString(R.string.enter_serial_platform_not_allowed)};
                break;
            default:
                throw new IllegalArgumentException();
        }

        return messages;
    }

    @SuppressLint("StringFormatMatches")
    public String[] getFreeUntilLines(Resources resources, Calendar calendar) {
        String text;
        try {
            // Calendar.MONTH is zero-based (January is 0), so it indexes the month-name array
            // directly from 0; day and year are passed as Integer objects for the format.
            text = resources.getString(R.string.free_until, Integer.valueOf(calendar.get(Calendar.DAY_OF_MONTH)),
                    resources.getStringArray(R.array.month)[calendar.get(Calendar.MONTH)],
                    Integer.valueOf(calendar.get(Calendar.YEAR)));
        } catch (MissingFormatArgumentException e) {
            // the localized format may have no year placeholder
            text = resources.getString(R.string.free_until, Integer.valueOf(calendar.get(Calendar.DAY_OF_MONTH)),
                    resources.getStringArray(R.array.month)[calendar.get(Calendar.MONTH)]);
        }
        // Each newline in the formatted text starts a new element; text without a newline gives a
        // one-element array.
        return text.split("\n");
    }

    @SuppressLint("StringFormatMatches")
    public String getFreeUntilText(Resources resources, Calendar calendar) {
        String text;
        try {
            // Same date formatting as getFreeUntilLines but with the other format string, and the
            // result is returned whole instead of split into lines.
            text = resources.getString(R.string.free_until_spec, Integer.valueOf(calendar.get(Calendar.DAY_OF_MONTH)),
                    resources.getStringArray(R.array.month)[calendar.get(Calendar.MONTH)],
                    Integer.valueOf(calendar.get(Calendar.YEAR)));
        } catch (MissingFormatArgumentException e) {
            // the localized format may have no year placeholder
            text = resources.getString(R.string.free_until_spec, Integer.valueOf(calendar.get(Calendar.DAY_OF_MONTH)),
                    resources.getStringArray(R.array.month)[calendar.get(Calendar.MONTH)]);
        }
        return text;
    }

    /**
     * Collects the item and the following entries that have the same word.
     */
    public static List collectNeighbors(Dictionary dictionary, WordItem currentItem, int additionalItems) {
        // The current list index and path are saved first because moving to the item's list and
        // path below changes the dictionary's position for every other user of it.
        int oldIndex = dictionary.getCurrentIndex();
        LinkedList path = dictionary.getCurrentPathList();
        dictionary.clearCurrentPath();

        // Positions the dictionary on the item's own list and hierarchy level so that index-based
        // lookups in the loop read the item's siblings.
        dictionary.selectListIndex(currentItem.getListIndex());
        dictionary.enterPath(currentItem.getPath());
        List list = new ArrayList();
        list.add(currentItem);
        // At most additionalItems entries after the item are checked. E.g. an item at index 10
        // with additionalItems 3 checks 11, 12 and 13; if 12 differs, the result holds the item
        // and entry 11.
        int startFrom = currentItem.getIndex() + 1;
        boolean sameWord;
        for (int i = startFrom; i < (startFrom + additionalItems); i++) {
            WordItem item = dictionary.getWordItemByText(null, i, false);
            // Words are trimmed and compared with the dictionary's collation, so spacing
            // differences are ignored; a missing entry or word counts as different and ends the
            // scan.
            sameWord = currentItem != null && item != null && (currentItem.getWord() != null) && (item.getWord() != null)
                    ? dictionary.compareWithCollation(currentItem.getWord().trim(), item.getWord().trim()) == 0 : false;
            if (!sameWord) {
                break;
            }
            list.add(item);
        }

        // The saved list is selected again and the path cleared before the saved path is entered,
        // mirroring the setup above and leaving the dictionary where it was.
        dictionary.selectListIndex(oldIndex);
        dictionary.clearCurrentPath();
        dictionary.enterPath(path);
        return list;
    }

    /**
     * Static hook with no state to reset in the base class.
     */
    public static void resetState() {
    }

    public static String getSoftwareInfo(Context context) {
        // Static, so the software info label is the same for every brand.
        return context.getString(R.string.drawer_software_info);
    }

    public Pair getDimensionsFor(WordItem item) {
        if (defaultDimensions == null) {
            // The same (1, 1) Pair is shared by all items; item is not consulted.
            defaultDimensions = new Pair(1, 1);
        }
        return defaultDimensions;
    }

    public String getIvsMyName(Context context) {
        // The %brand% marker in the string is replaced by the catalog's brand name as it stands.
        return context.getString(R.string.ivs_my).replace("%brand%", ProductCatalog.getInstance().getBrand());
    }

    public NavDrawer createNavDrawer(MainNavDrawerActivity activity, View drawerView) {
        // Base brands use the standard drawer built from the given activity and view.
        return NavDrawer.create(activity, drawerView);
    }

    protected static String toHtmlString(CharSequence s) {
        // Spanned text is converted to HTML markup that keeps its styling; any other CharSequence
        // becomes its plain string without escaping.
        return s instanceof Spanned ? Html.toHtml((Spanned) s) : s.toString();
    }

    public List getSupportedModes() {
        // A new list is built on every call, so callers may change it; the order here is the order
        // in which the modes are listed.
        List modes = new ArrayList(5);
        modes.add(SearchMode.HEADWORD);
        modes.add(SearchMode.FULLTEXT);
        modes.add(SearchMode.WILDCARD);
        modes.add(SearchMode.SIMILAR);
        modes.add(SearchMode.ANAGRAM);
        return modes;
    }

    public int getMaxResults(SearchMode mode) {
        int max;
        // Headword, contents and full-text searches are capped at 200 results; every other mode at
        // 300.
        switch (mode) {
            case HEADWORD:
            case CONTENTS:
            case FULLTEXT:
                max = 200;
                break;
            default:
                max = 300;
                break;
        }
        return max;
    }

    public ImageView getArrowView(ItemViewHolder viewHolder) {
        // bindHistoryItem reuses the view returned here to show a language flag, so an override
        // changes where that flag appears.
        return viewHolder.arrowIcon;
    }

    public DrmPackageChecker createIvsListener(Context context, ScanCallback callback) {
        // The checker is given the application context rather than the passed context.
        return new DrmPackageChecker(context.getApplicationContext(), callback);
    }

    protected ExtraItem createExtraItem(int index, Dictionary dictionary, LanguageInfo info) {
        // A dictionary with exactly one list that is not a catalog list gets an item titled with
        // that list's name; any other dictionary gets an item titled with its localized label for
        // the given language, and the first constructor argument is !singleList.
        boolean singleList = dictionary.getListCount() == 1 && !dictionary.isCatalogList(0);
        return new ExtraItem(!singleList, index,
                singleList ? dictionary.getListName(0) : CoreUtils.getLocalizedLabel(dictionary, info));
    }

    public String getBrandTitle() {
        return AppUtils.getStringRes(R.string.drawer_my_dictionaries);
    }

    public String getFindTitle() {
        return AppUtils.getStringRes(R.string.drawer_find_dictionary);
    }

    public boolean isMorphoOnly() {
        return false;
    }

    public TranslationPair createTranslationPair(WordItem left, WordItem right, Boolean splitPane) {
        String morpho = right.getCategory();
        // The right item's category is kept only when both items have the same word and the
        // category is non-empty. E.g. left "run", right "run" with category "verb" gives ("run",
        // "verb"); a right word "ran" gives ("ran", ""). splitPane is not used.
        boolean same = left.getWord().equals(right.getWord()) && !TextUtils.isEmpty(morpho);

        return new TranslationPair(right.getWord(), same ? morpho : "");
    }

    /**
     * Pass-through hook: the base returns the list unchanged, and an override may filter or
     * reorder it.
     */
    public List passThroughList(List data) {
        return data;
    }

    public String getPassThroughText(String str) {
        return str;
    }

    public String getPassThroughString(String str) {
        return str;
    }

    public int getPrimaryColor(Resources res) {
        // Reads the brand's primary colour resource as a packed ARGB int.
        return res.getColor(R.color.brand_color_primary);
    }

    public static WordItem passThrough(WordItem item) {
        return item;
    }

    public String getFindOnPageText(Context ctx, boolean isList) {
        return ctx.getString(R.string.find_on_page);
    }

    protected static int[] filledIntArray(int v) {
        // Always 17 entries, each set to v; parseThematicBlock uses it as the state array of a
        // ThematicBlock.
        int PHRASES_COUNT = 17;
        int[] result = new int[PHRASES_COUNT];
        Arrays.fill(result, v);
        return result;
    }

    protected boolean[] getThematicFlags() {
        // Seventeen entries, the same length as filledIntArray, all set to true.
        boolean[] thematicFlags = new boolean[17];
        Arrays.fill(thematicFlags, true);
        return thematicFlags;
    }

    /**
     * A missing "blocks" or "controls" array (optJSONArray yields null) counts as empty. Every entry
     * must be a JSON object.
     */
    protected ThematicBlock parseThematicBlock(JSONObject thematicData, int collapsed, int thematic) {
        JSONArray[] sections = {thematicData.optJSONArray("blocks"), thematicData.optJSONArray("controls")};

        // The block counts as empty only when both arrays are missing or have no entries.
        boolean empty = true;
        for (JSONArray section : sections) {
            if (section != null && section.length() > 0) {
                empty = false;
                break;
            }
        }

        if (empty) {
            // An empty block carries no icon, no id and no arrays.
            return new ThematicBlock(false, 0, 0, null, null);
        } else {
            // canExpand becomes true if any entry in either array has a state equal to collapsed.
            // optInt yields 0 for a missing "state", so with collapsed 0, as parseThematicBlocks
            // passes, an entry without a state counts as collapsed.
            boolean canExpand = false;
            for (JSONArray section : sections) {
                for (int j = 0; section != null && j < section.length(); ++j) {
                    if (section.optJSONObject(j).optInt("state") == collapsed) {
                        canExpand = true;
                        // This break leaves only the inner loop; the outer loop goes on over the
                        // other array, but nothing sets canExpand back to false.
                        break;
                    }
                }
            }

            // With any collapsed entry: expand icon and id, every state set to thematic. With
            // none: collapse icon and id, every state set to collapsed. E.g. collapsed 0, thematic
            // 1 and blocks [{state:0}] give the expand block with seventeen 1s.
            return canExpand ? new ThematicBlock(true, R.drawable.icn_hideblock_expand, R.id.switchblock_expand, filledIntArray(thematic), getThematicFlags()) : new ThematicBlock(true, R.drawable.icn_hideblock_collapse, R.id.switchblock_collapse, filledIntArray(collapsed), getThematicFlags());
        }
    }

    public List parseThematicBlocks(JSONObject thematicData) {
        // The base brand treats state 0 as collapsed and 1 as thematic and always yields exactly
        // one block.
        ThematicBlock block = parseThematicBlock(thematicData, 0, 1);
        List result = new ArrayList(1);
        result.add(block);
        return result;
    }

    public EnumSet getFragmentTypes() {
        // Starts empty; only a single-product catalog can add a type.
        EnumSet types = EnumSet.noneOf(FragmentType.class);
        if (getAccountProduct() != null) {
            List products = ProductCatalog.getDemoProducts();
            // Only when exactly one demo product exists: the first of its bases, taken in iterator
            // order, that is DOWNLOADED makes the result the product fragment alone, and the scan
            // stops there.
            if (products.size() == 1) {
                CatalogProduct p = (CatalogProduct) products.get(0);
                Iterator iterator = p.getGamesByFlag(false).iterator();
                while (iterator.hasNext()) {
                    ProductBase base = (ProductBase) iterator.next();
                    DictionaryStatus status = DownloadManager.getInstance().getDownloadState(p, base);
                    if (DictionaryStatus.DOWNLOADED == status) {
                        types = EnumSet.of(FragmentType.PRODUCT_FRGM);
                        break;
                    }
                }
            }
        }
        return types;
    }

    public String getTextAlign() {
        return "center";
    }

    public String getTextColor(boolean theme) {
        return "#000000";
    }

    public String getFontPath(boolean bold, boolean italic) {
        // Null when no font of the family or its fallback is found; otherwise the file name of the
        // found font.
        FontProvider font = FontManager.findFontWithFallback(FontFamily.DEJA_VU_SANS.familyName, bold, italic, false);
        return font != null ? font.fileName : null;
    }

    public void onPreloadStart() {
    }

    public String getBackgroundColor() {
        return "#ffffff";
    }

    public boolean isAnimated() {
        return false;
    }

    public AnalyticsEvent getLastEvent() {
        return AnalyticsEvent.MY_DICTIONARIES_PRODUCT;
    }

    public AnalyticsEvent getSoftwareInfoItem() {
        return AnalyticsEvent.INFO_SOFTWARE;
    }

    public int getMorphoTitleRes() {
        return R.string.shdd_morphoforms;
    }

    public static String getMorphoIconUrl() {
        return "file:///android_asset/icons/morpho.png";
    }

    public int getMorphoIconRes() {
        return R.drawable.morpho;
    }

    public void onPreloadStop() {
    }

    public String getServerUrl() {
        return "https://service.example/application/";
    }

    public String getLicenseType() {
        return "serial";
    }

    public String getDataFileName() {
        return "psg.shdd";
    }

    public String getProductId() {
        return ProductCatalog.getInstance().getId();
    }

    public boolean isRegisterEnabled() {
        return true;
    }

    public boolean requiresLogin() {
        return true;
    }

    public int getRegisterDialogLayout() {
        return R.layout.register_dialog;
    }

    public Intent getMailIntent(Context context, String emailTo) {
        // The argument is parsed as it stands, so it must already be a full URI, such as a mailto:
        // one; context is not used.
        Uri uri = Uri.parse(emailTo);
        return new Intent(Intent.ACTION_SENDTO, uri);
    }

    public Intent getAboutIntent(Context context, int source) {
        // Drawer preferences hold the last drawer entry under "lw"; when it is the my-dictionaries
        // product entry, the product about screen opens straight away.
        SharedPreferences preferences = PreferenceGroup.getPreferences(LaunchApplication.getInstance(), PreferenceGroup.Drawer);
        if (!AnalyticsEvent.MY_DICTIONARIES_PRODUCT.key.equals(preferences.getString("lw", null))) {
            boolean productScreen;
            // Otherwise the screen counts as a product screen when a single-product catalog has a
            // ready session, or when the context is an action bar activity not started in
            // container mode while a current product exists.
            if (ProductCatalog.getInstance().hasSingleProduct() && LaunchApplication.getInstance().isSessionReady()) {
                productScreen = true;
            } else if (context instanceof ActionBarActivity) {
                productScreen = ((ActionBarActivity) context).getStartMode() != ContentKind.CONTAINER
                        && LaunchApplication.getCurrentProduct() != null;
            } else {
                productScreen = false;
            }
            if (!productScreen) {
                // Outside a product screen the general about screen opens; the fully qualified
                // class below is the product about screen of the other package.
                return new Intent(context, AboutActivity.class);
            }
        }
        return new Intent(context, com.torvibex.dictionary.AboutActivity.class);
    }

    public Integer getPriority(InputController controller, CatalogProduct product) {
        return null;
    }

    public String getStateName(Context context, FilterCategory category) {
        // The string is found by the name "state_" plus the category key; a key with no such
        // string resource gives identifier 0, and getString then throws
        // Resources.NotFoundException.
        return context.getString(context.getResources().
                getIdentifier("state_" + category.key, "string", context.getPackageName()));
    }

    public boolean isSingleProductMode() {
        // Single-product mode whenever getAccountProduct finds a product; isMultiProduct is its
        // exact negation.
        return getAccountProduct() != null;
    }

    public boolean isMultiProduct() {
        return getAccountProduct() == null;
    }

    public boolean isAudioPermissionNeeded() {
        return false;
    }

    public int getSpacing() {
        return 2;
    }

    public boolean isRowSeparated() {
        return false;
    }

    public String getTransliterationHint() {
        // Each $BREAK_LINE$ marker in the catalog's about text becomes an HTML line break; the
        // dollar signs are escaped because replaceAll takes a regular expression.
        return ProductCatalog.getInstance().getAboutText().replaceAll("\\$BREAK_LINE\\$", "<br>");
    }

    final public StyleRegistry getStyleRegistry() {
        // Final, so every brand shares the registry created with the instance; the field is
        // declared below but set during construction, before any call can reach here.
        return styleRegistry;
    }

    private StyleRegistry styleRegistry = new StyleRegistry();

    public int getFooterHeight() {
        return 45;
    }

    public int getMaxListItems() {
        return 200;
    }

    public int getTextSizeSmall() {
        return 22;
    }

    public int getHeaderHeight() {
        return 124;
    }

    public float getScaledFontSize(boolean large, int size) {
        // Scales size by 1.2 when large and divides by the header height. E.g. large with size 62:
        // 1.2 × 62 / 124 = 0.6; not large with size 124: 1.0.
        return (large ? 1.2F : 1.0F) * size / getHeaderHeight();
    }

    public boolean hasHeader() {
        return true;
    }

    public String getBaseFontSize() {
        return "12pt";
    }

    public ContentTextProvider getContentTextProvider() {
        return null;
    }

    public ColorStateList getTitleColors() {
        return null;
    }

    public int getFontSizeBase() {
        return 16;
    }

    public String getPassThroughValue(String value) {
        return value;
    }

    public int[] getSearchTypes() {
        // The base brand supports only search type 0.
        return new int[]{0};
    }

    /**
     * Converts the text for the given search type, or returns {@code null}
     * if the type is not supported.
     */
    public final String convertText(int searchType, String text) {
        // Fast path: with exactly the single type 0, a type 0 request returns the text unchanged.
        int[] types = getSearchTypes();
        if (searchType == 0 && 1 == types.length && types[0] == 0) {
            return text;
        }
        // The position of the type in getSearchTypes picks the conversion. E.g. types {0, 2, 5}:
        // type 0 gives TextVariants.primary(text), type 5 gives TextVariants.variant(text, 2), and
        // type 7 falls through to null.
        for (int i = 0; i < types.length; i++) {
            if (types[i] == searchType) {
                if (i == 0) {
                    return TextVariants.primary(text);
                }
                return TextVariants.variant(text, i);
            }
        }
        return null;
    }

    public String getAccentColor() {
        return "#FFDE18";
    }

    public float getTextSizeDefault() {
        return 28.0F;
    }

    /**
     * Evaluated once when the class is initialized, which calls getInstance, so the catalog's
     * brand must be known before BrandingConfig is first used; a later getAccentColor value is not
     * picked up here.
     */
    static int accentColor = Color.parseColor(getInstance().getAccentColor());

    public void applyBoldSpan(SpannableString text, int start, int end) {
        // Marks the range with a background span in the accent colour computed at class
        // initialization, not with a bold style.
        text.setSpan(new BackgroundColorSpan(BrandingConfig.accentColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public int getRowPadding() {
        return 18;
    }

    public float getLineSpacing() {
        // Footer height as a percentage of the base font size; with the defaults 45 / 100 × 16 =
        // 7.2.
        return ((float) getFooterHeight() / 100.0F) * (float) getFontSizeBase();
    }

    public int getItemHeight(Context context) {
        // The cache is set to -1 before resolving, so a theme without a usable dimension yields -1
        // on this and every later call without retrying.
        if (cachedItemHeight == null) {
            cachedItemHeight = -1;
            TypedValue value = new TypedValue();
            // The attribute must resolve to a dimension value; other value types such as
            // references or plain integers leave -1.
            if (context.getTheme().resolveAttribute(android.R.attr.listPreferredItemHeight, value, true)
                    && value.type == TypedValue.TYPE_DIMENSION) {
                DisplayMetrics metrics = new DisplayMetrics();
                ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                        .getDefaultDisplay()
                        .getMetrics(metrics);
                // The dimension is converted to pixels with the default display's metrics and
                // truncated to an int.
                cachedItemHeight = (int) value.getDimension(metrics);
            }
        }
        return cachedItemHeight;
    }

    public float getRowHeight() {
        // Maximum list items as a percentage of the base font size; with the defaults 200 / 100 ×
        // 16 = 32.0.
        return ((float) getMaxListItems() / 100.0F) * (float) getFontSizeBase();
    }

    public void configureBuyText(View view) {
        Typeface typeface = CoreUtils.getDefaultTypeface(view.getContext());
        Context context = view.getContext();
        // The view id "message3" is looked up by name at run time; 0 means the app has no such id,
        // and the view is left untouched.
        int paymentMsgId = LaunchApplication.getAppResources().getIdentifier("message3", "id", LaunchApplication.getInstance().getPackageName());
        if (paymentMsgId != 0) {
            View paymentMsgView = view.findViewById(paymentMsgId);
            // Only a TextView gets the restore text and the default typeface; any other view with
            // that id is skipped.
            if (paymentMsgView instanceof TextView) {
                TextView textView = (TextView) paymentMsgView;
                textView.setText(context.getString(R.string.demo_entry_buy_info_part3, CoreUtils.getRestoreLabel(context)));
                TypefaceHelper.setTypeface(textView, typeface);
            }
        }
    }

    public final void applyPaperStyle(View view, boolean force) {
        // Applies only when the brand uses paper style (false here) and either force is set or the
        // device is not a tablet.
        if (isPaperStyle() && (force || !TabletLayoutHelper.isTablet())) {
            view.findViewById(R.id.paper_container).setBackgroundResource(R.color.empty_space_fill_color);
            View paperView = view.findViewById(R.id.paper_view);
            paperView.setBackgroundResource(R.drawable.article_frame_background);
            // The cast requires paper_view to sit in a FrameLayout; left, right and top margins
            // become 6 dp in pixels, and the bottom margin keeps its value.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) paperView.getLayoutParams();
            int margin = CoreUtils.dpToPx(view.getContext(), 6);
            layoutParams.rightMargin = margin;
            layoutParams.leftMargin = margin;
            layoutParams.topMargin = margin;
        }
    }

    @TargetApi(19)
    public void inflateMenu(Activity activity, Menu menu, InputController controller, DictionaryHolder dictionary) {
        Resources resources = activity.getResources();
        // Portrait phones get the words menu; landscape or any tablet gets words_always.
        activity.getMenuInflater().inflate(resources.getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE
                && !TabletLayoutHelper.isTablet()
                ? R.menu.words : R.menu.words_always, menu);
        // Items without a case keep the visibility given by the inflated menu; the cases below
        // only ever make items visible.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            switch (item.getItemId()) {
                case R.id.favorites:
                    item.setVisible(true);
                    break;
                case R.id.direction:
                    // The direction item shows only when both the controller's holder and the
                    // given holder have directions.
                    item.setVisible(controller.getDictionaryHolder().hasDirections()
                            && dictionary.hasDirections());
                    break;
                case R.id.history:
                    item.setVisible(true);
                    break;
                case R.id.home_screen_shortcut:
                    if (!ProductCatalog.getInstance().hasSingleProduct()) {
                        // Checked once per instance; a permission granted later is not seen until
                        // a new instance exists.
                        if (shortcutPermission == null) {
                            shortcutPermission = ContextCompat.checkSelfPermission(activity,
                                    "com.android.launcher.permission.INSTALL_SHORTCUT") == PackageManager.PERMISSION_GRANTED;
                        }
                        if (shortcutPermission) {
                            item.setVisible(true);
                        }
                    }
                    break;
                case R.id.hide_settings:
                    // isHideSettingsVisible is false in the base class, so this item shows only
                    // for brands that override it; its title is found by resource name at run
                    // time.
                    if (isHideSettingsAllowed()
                            && isHideSettingsVisible(controller.getDictionarySet())) {
                        item.setVisible(true)
                                .setTitle(activity.getString(resources.getIdentifier("hide_blocks_settings", "string", activity.getPackageName())));
                    }
                    break;
                case R.id.wissenwertes:
                    List<ExtraItem> extraItemList = getExtraItems(controller);
                    // The item shows only with at least one extra item; a single non-group item
                    // lends its own title, otherwise the generic title is used.
                    if (isWissenwertesAllowed() && !extraItemList.isEmpty()) {
                        item.setVisible(true)
                                .setTitle(extraItemList.size() == 1 && !extraItemList.get(0).isGroup ?
                                        extraItemList.get(0).title :
                                        activity.getString(R.string.wissenwertes));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void openWord(Activity activity, WordItem item, String text) {
        // text is not used; the item alone is opened.
        CoreUtils.openWord(activity, item);
    }

    protected void bindHighlight(ItemViewHolder holder, WordItem item) {
        if (holder.arrowIcon != null) {

            // Only hierarchy items (entries with children) show the chevron; all others hide the
            // arrow.
            if (item.isHierarchy()) {
                holder.arrowIcon.setImageResource(R.drawable.ic_chevron_right_grey600_36dp);
                holder.arrowIcon.setVisibility(View.VISIBLE);
            } else {
                holder.arrowIcon.setVisibility(View.GONE);
            }
        }
    }

    public void onListPopulated(Activity activity, ListPopulator listPopulator) {
    }

    public void setupActionBar(ActionBarActivity activity) {
        Drawable logo = getLogoDrawable(activity);
        // With a brand logo the bar shows only the logo, so title and subtitle are cleared;
        // otherwise the app icon is shown next to the full app name.
        if (logo != null) {
            activity.getSupportActionBar().setDisplayUseLogoEnabled(true);
            activity.getSupportActionBar().setLogo(logo);
            activity.getSupportActionBar().setTitle(null);
            activity.getSupportActionBar().setSubtitle(null);
        } else {
            activity.getSupportActionBar().setDisplayUseLogoEnabled(true);
            activity.getSupportActionBar().setLogo(R.drawable.icon);
            activity.getSupportActionBar().setTitle(activity.getString(R.string.mapp_name_full));
            activity.getSupportActionBar().setSubtitle(null);
        }
    }

    public boolean isFlashcardEnabled() {
        return true;
    }

    public WordsCursorAdapter createCursorAdapter(ActionBarActivity activity, Dictionary dictionary, Cursor cursor, SortOrder order) {
        // The base adapter receives the dictionary, cursor and sort order unchanged.
        return new WordsCursorAdapter(activity, dictionary, cursor, order);
    }

    public CloseButtonStyle getCloseStyle() {
        return CloseButtonStyle.Close;
    }

    protected void onBindExtra(ItemViewHolder holder, WordItem word, Context context) {
    }

    private void bindSubtitle(ItemViewHolder holder, WordItem word, Context context) {
        if (holder.subtitleView != null) {
            // The subtitle is getWordTitle's text; a null or empty one hides the view, so recycled
            // rows do not keep an old subtitle.
            CharSequence subtitle = getWordTitle(word, context);
            if (!TextUtils.isEmpty(subtitle)) {
                holder.subtitleView.setText(subtitle);
                holder.subtitleView.setVisibility(View.VISIBLE);
            } else {
                holder.subtitleView.setVisibility(View.GONE);
            }
        }
    }

    public void runOnActivity(Activity activity, Runnable callable) {
        // Runs the callback at once on the calling thread; activity is not used.
        callable.run();
    }

    public CharSequence getWordTitle(WordItem word, Context context) {
        return word.getTranslation();
    }

    public CharSequence getWordDetails(WordItem word, Context context) {
        // Morphology matches show the bare word; otherwise extra text and category are appended
        // with styles.
        Spannable s = new SpannableStringBuilder(word.getWord());
        if (word.getMorphologyMatch() == null) {
            if (!TextUtils.isEmpty(word.getExtraText())) {
                // The extra text follows the word with no separator, coloured, at 70% size and
                // raised as superscript.
                s = appendStyled(s, word.getExtraText(), "",
                        new ForegroundColorSpan(context.getResources().getColor(R.color.part_of_speech_in_list)),
                        new RelativeSizeSpan(0.7f), new SuperscriptSpan());
            }
            if (!TextUtils.isEmpty(word.getCategory())) {
                // The category gets a trailing space and is appended after a space. E.g. word
                // "go", extra "1", category "v" gives "go1 v ", with "1" raised and "v " in
                // italics.
                s = getPartOfSpeechLabel(context, s, word.getCategory() + " ");
            }
        }
        return s;
    }

    public void initContext(Context context) {
        if (ContentTextProvider.isProviderReady()) {
            // Works on the singleton's provider, not necessarily this object's, and only after the
            // provider reports it is ready.
            getInstance().getContentTextProvider().init(context);
        }
    }

    public void onHistoryCleared(Context context, HistoryTable historyTable) {
        // The whole table is cleared; context is not used.
        historyTable.clear();
    }

    protected Spannable getPartOfSpeechLabel(Context context, CharSequence input, String partOfSpeech) {
        // With null input or part of speech an empty SpannableString is returned; otherwise the
        // label is appended after a space, coloured and italic with the app's italic typeface.
        return input != null && partOfSpeech != null ? appendStyled(input, partOfSpeech, " ",
                new ForegroundColorSpan(context.getResources().getColor(R.color.part_of_speech_in_list)),
                new CustomTypefaceSpan(CoreUtils.getTypeface(context, false, true)),
                new StyleSpan(Typeface.ITALIC)) : new SpannableString("");
    }


    public CharSequence getFilterLabel(FilterCategory category, DrawerItem drawerItem) {
        // The ALL category has no label; every other category takes the drawer item's title.
        return category == FilterCategory.ALL ? null : drawerItem.title;
    }


    protected void bindDictionaryIcon(ItemViewHolder holder, WordItem item, Dictionary dictionary) {
        // An icon index of -1 means the item has no icon, so the view is hidden.
        if (item.getIconIndex() != -1) {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.iconView.setImageBitmap(dictionary.getBitmapForWord(item));
            // With adjusted icons the bitmap is scaled to at most 1.1 × the title text size, e.g.
            // 22 px for 20 px text.
            if (isIconAdjusted()) {
                holder.iconView.setAdjustViewBounds(true);
                holder.iconView.setMaxHeight((int) Math.floor(holder.titleView.getTextSize() * 1.1));
            }
        } else {
            holder.iconView.setVisibility(View.GONE);
        }

    }

    public void showYesNoPrompt(ActionBarActivity activity, String prompt, Runnable callback) {
        DialogHelper.showYesNoDialog(activity, prompt, callback);
    }

    public String getTagNewText() {
        return AppUtils.getStringRes(R.string.tag_new);
    }

    public void bindCardView(CardViewHolder holder, CardBox card, Dictionary dictionary,
                             SelectionMode mode, int position, View.OnClickListener listener) {
        // From SDK 19 the names are set as they are; older versions get them through the compat
        // conversion.
        holder.frontText.setText(Build.VERSION.SDK_INT >= 19 ? card.getName() : CoreUtils.toCompatText(card.getName(), false));
        if (TextUtils.isEmpty(card.getSecondName())) {
            holder.backText.setVisibility(View.GONE);
        } else {
            holder.backText.setVisibility(View.VISIBLE);
            holder.backText.setText(Build.VERSION.SDK_INT >= 19 ? card.getSecondName() : CoreUtils.toCompatText(card.getSecondName(), false));
        }
        // reset runs before the visibility calls below, so those calls decide the final state of
        // the icons.
        holder.reset();
        holder.selectionIcon.setVisibility(mode == SelectionMode.NORMAL ? View.INVISIBLE : View.VISIBLE);
        // The marker shows only for an enabled card in normal mode; selection mode shows the
        // selection icon instead.
        holder.markerIcon.setVisibility(card.isEnabled() && mode == SelectionMode.NORMAL ? View.VISIBLE : View.INVISIBLE);
        holder.percentageText.setTextColor(ScoreColors.getScoreColor(holder.itemView.getContext(), card.getPercentage()));
        holder.percentageText.setText(card.getPercentageText());
        // Only holders for many-cards-per-article boxes have a details icon; its tag holds the row
        // position so one shared listener can tell rows apart.
        if (CardBoxType.MANY_CARDS_FOR_ARTICLE.equals(holder.type)) {
            if (mode == SelectionMode.NORMAL) {
                holder.detailsIcon.setVisibility(View.VISIBLE);
                holder.detailsIcon.setTag(Integer.valueOf(position));
                holder.detailsIcon.setOnClickListener(listener);
            } else {
                holder.detailsIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void bindWordItemView(ItemViewHolder item, WordItem extra, Context context, InputController controller, ItemHighlight highlight, CharSequence title, CharSequence subtitle) {
        // Identity fields are set first so button visibility and highlight can read them.
        item.wordId = extra.getRealGlobalIndex();
        item.languagePair = extra.getLanguagePair();
        item.titleView.setText(extra.getWord());
        item.position = extra.getIndex();
        CoreUtils.updateButtonVisibility(extra, item);
        // Highlighting is applied only when the dictionary set has an index for the item's
        // language pair.
        if (controller.getDictionarySet().getIndexForWord(extra.getLanguagePair()) != null) {
            item.applyHighlight(highlight, extra);
        }

        // With a subtitle, the category goes in the extra text view. Without one, both views hide
        // and title, when not null, replaces the word set above.
        if (subtitle != null) {
            item.subtitleView.setVisibility(View.VISIBLE);
            item.subtitleView.setText(subtitle);
            if (!TextUtils.isEmpty(extra.getCategory())) {
                item.extraTextView.setVisibility(View.VISIBLE);
                item.extraTextView.setText(extra.getCategory());
            } else {
                item.extraTextView.setVisibility(View.GONE);
            }
        } else {
            item.subtitleView.setVisibility(View.GONE);
            item.extraTextView.setVisibility(View.GONE);
            if (title != null) {
                item.titleView.setText(title);
            }
        }

    }

    public void setupTranslationActivity(TranslationMorphoActivity translationMorphoActivity) {
    }

    public void onRowSelected(ListPopulator listPopulator, int position) {
    }

    public void bindItemIcon(ItemViewHolder item, WordItem extra, Dictionary dictionary) {
        // Identity fields are filled before the icon so button visibility reads the right item.
        item.wordId = extra.getRealGlobalIndex();
        item.languagePair = extra.getLanguagePair();
        item.position = extra.getIndex();
        CoreUtils.updateButtonVisibility(extra, item);
        item.applyHighlight(null, extra);
        // Icon priority: the dictionary's bitmap, then a lock for locked items under a demo
        // licence, then a folder for hierarchy items; with none of these the icon stays hidden.
        item.iconView.setVisibility(View.GONE);
        if (extra.getIconIndex() != -1) {
            item.iconView.setVisibility(View.VISIBLE);
            item.iconView.setImageBitmap(dictionary.getBitmapForWord(extra));
        } else if (LaunchApplication.isDemoLicense() && extra.isLocked()) {
            item.iconView.setImageResource(R.drawable.lock);
            item.iconView.setVisibility(View.VISIBLE);
        } else if (extra.isHierarchy()) {
            item.iconView.setImageResource(R.drawable.folder);
            item.iconView.setVisibility(View.VISIBLE);
        }
        item.titleView.setText(extra.getWord());
    }

    public void bindHistoryItem(ItemViewHolder holder, WordItem item, RowOptions options) {
        // Plain entries show title, label, subtitle and optional direction; hierarchy entries show
        // only a folder row.
        if (!item.isHierarchy()) {
            holder.folderView.setVisibility(View.GONE);
            // The label shows only when subtitles are visible and the item has label text; its
            // text is set only then.
            holder.labelView.setVisibility(isSubtitleVisible() && !TextUtils.isEmpty(item.getLabelText()) ? View.VISIBLE : View.GONE);
            if (holder.labelView.getVisibility() == View.VISIBLE) {
                holder.labelView.setText(item.getLabelText());
            }
            Context context = LaunchApplication.getInstance().getApplicationContext();
            // Brand title colours win over the list label colour.
            ColorStateList colors = getTitleColors();
            if (colors != null) {
                holder.titleView.setTextColor(colors);
            } else {
                holder.titleView.setTextColor(getListLabelColor(context));
            }
            holder.titleView.setText(getWordDetails(item, context));
            holder.titleView.setVisibility(View.VISIBLE);
            bindSubtitle(holder, item, context);
            holder.directionView.setVisibility(View.GONE);
            onBindExtra(holder, item, context);
            // The arrow is hidden before the direction step, since getArrowView may return this
            // same view to show a flag.
            holder.arrowIcon.setVisibility(View.GONE);
            holder.iconView.setAdjustViewBounds(false);
            bindDictionaryIcon(holder, item, options.getDictionary());
            // With directions on, the pair shows either as a flag found by the name
            // "flag_history_" plus the language code or as the pair's name in the direction view.
            if (options.showDirection && item.getLanguagePair() != null) {
                if (isFlagIconShown()) {
                    ImageView flagView = getArrowView(holder);
                    flagView.setImageResource(LaunchApplication.getAppResources()
                            .getIdentifier("flag_history_" + item.getLanguagePair().getLanguage().code, "drawable",
                                    LaunchApplication.getInstance().getPackageName()));
                    flagView.setContentDescription(item.getLanguagePair().getName());
                    flagView.setVisibility(View.VISIBLE);
                } else {
                    holder.directionView.setText(item.getLanguagePair().getName());
                    holder.directionView.setContentDescription(item.getLanguagePair().getName());
                    holder.directionView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Folders show their word in the folder view with a grey folder icon, and every other
            // view is hidden.
            holder.folderView.setText(item.getWord());
            holder.folderView.setVisibility(View.VISIBLE);
            holder.iconView.setImageResource(R.drawable.icn_gray_folder);
            holder.iconView.setVisibility(View.VISIBLE);
            holder.titleView.setVisibility(View.GONE);
            holder.labelView.setVisibility(View.GONE);
            holder.directionView.setVisibility(View.GONE);
            holder.arrowIcon.setVisibility(View.GONE);
        }
    }

    public void bindItem(ItemViewHolder holder, WordItem item, ItemHighlight highlight, Dictionary dictionary) {
        // Identity fields are set before button visibility and highlight, which read them.
        holder.wordId = item.getRealGlobalIndex();
        holder.languagePair = item.getLanguagePair();
        holder.position = item.getIndex();
        CoreUtils.updateButtonVisibility(item, holder);
        holder.applyHighlight(highlight, item);
        // Morphology matches show the morpho icon and no subtitle or direction; other items show
        // their dictionary icon, extras and subtitle.
        boolean morpho = item.getMorphologyMatch() != null;
        // Every view is null-checked because layouts may lack some of them.
        if (holder.iconView != null) {
            holder.iconView.setVisibility(morpho ? View.VISIBLE : View.GONE);
            holder.iconView.setAdjustViewBounds(false);
            if (!morpho) {
                bindDictionaryIcon(holder, item, dictionary);
            } else {
                // The morpho icon is read through the brand's getMorphoIconRes, so overrides
                // change it here.
                holder.iconView.setImageDrawable(LaunchApplication.getInstance().getResources().getDrawable(getMorphoIconRes()));
            }
        }
        Context context = LaunchApplication.getInstance().getApplicationContext();
        if (holder.titleView != null) {
            ColorStateList colors = getTitleColors();
            if (colors != null) {
                holder.titleView.setTextColor(colors);
            } else {
                holder.titleView.setTextColor(getListLabelColor(context));
            }
        }
        if (!morpho) {
            if (holder.titleView != null) {
                holder.titleView.setText(getWordDetails(item, context));
            }
            onBindExtra(holder, item, context);
            bindSubtitle(holder, item, context);
        } else {
            if (holder.titleView != null) {
                holder.titleView.setText(getWordDetails(item, context));
            }
            if (holder.directionView != null) {
                holder.directionView.setVisibility(View.GONE);
            }
            if (holder.subtitleView != null) {
                holder.subtitleView.setVisibility(View.GONE);
            }
        }
        // The arrow is updated last, after the other views are bound.
        bindHighlight(holder, item);
    }

    public final void bindItemFull(ItemViewHolder item, WordItem extra, ItemHighlight highlight, final Dictionary dictionary) {
        // Final: binds every part without null checks, so the layout must have title and icon
        // views; unlike bindItem it has no morphology branch.
        item.wordId = extra.getRealGlobalIndex();
        item.languagePair = extra.getLanguagePair();
        item.position = extra.getIndex();
        CoreUtils.updateButtonVisibility(extra, item);
        item.applyHighlight(highlight, extra);
        bindDictionaryIcon(item, extra, dictionary);
        Context context = LaunchApplication.getInstance().getApplicationContext();
        ColorStateList colors = getTitleColors();
        if (colors != null) {
            item.titleView.setTextColor(colors);
        } else {
            item.titleView.setTextColor(getListLabelColor(context));
        }
        item.titleView.setText(getWordDetails(extra, context));
        onBindExtra(item, extra, context);
        bindSubtitle(item, extra, context);
        bindHighlight(item, extra);
    }

    public void onDictionaryChanged(final Dictionary dictionary) {
    }

    protected boolean isSubtitleVisible() {
        return true;
    }

    public int getTitleColor(Context context) {
        return ItemStyle.DEFAULT;
    }

    public boolean isTranslationMatch(WordItem box, InputController models) {
        TranslationCache.getInstance();
        boolean tm;
        // Languages supported by the translation cache match through it; any other language is
        // matched against the dictionary holding the item.
        if (TranslationCache.isSupportedLanguage(box.getLanguagePair().getLanguage())) {
            TranslationCache.getInstance();
            tm = TranslationCache.matches(box);
        } else {
            tm = TranslationUtils.matches(models.getDictionaryFor(box), box);
        }
        return tm;
    }

    public boolean isSameWord(WordItem box1, WordItem box2) {

        // The base brand treats any two items as the same word.
        boolean sameWord = true;
        return sameWord;
    }

    public String getAccountLabel(final InputController controller) {
        // The label is the language code of the current dictionary's current translation pair.
        return controller.getDictionary().getCurrentTranslationPair().getLanguage().code;
    }

    public boolean isProductOwned(final CatalogProduct product) {
        // Only a single-product catalog can own a product: it needs a full licence, a known
        // product type, and a dictionary that is bundled or downloaded.
        if (getAccountProduct() != null) {
            boolean known = ProductType.of(product) != ProductType.UNKNOWN;
            DictionaryStatus status = DownloadManager.getInstance()
                    .getDownloadState(product, product.findDict(false));
            return LaunchApplication.isFullLicense() && known
                    && (status == DictionaryStatus.ASSETS || status == DictionaryStatus.DOWNLOADED);
        } else {
            return false;
        }
    }

    public boolean isProductHidden(CatalogProduct product) {
        return false;
    }

    public Collection createInputMethods(final ActionBarActivity activity,
                                         final InputController controller,
                                         final VisibilityListener listener) {
        // The input methods are created in this order: voice, pen reader, buffer, then camera
        // search.
        ArrayList methods = new ArrayList(4);
        methods.add(new VoiceInput(activity, controller));
        methods.add(new PenReaderInput(listener, activity, controller));
        methods.add(new BufferInput(activity));
        methods.add(new GogglesInput(activity));
        return methods;
    }

    public List filterActivities(final Activity activity, final List list) {
        return list;
    }

    public Map getSubstitutions() {
        return Collections.emptyMap();
    }

    /**
     * Returns the extra items of the current dictionary set, cached per UI language.
     */
    public List getExtraItems(final InputController controller) {
        // The cache is reused only for the identical LanguageInfo object; a new locale rebuilds
        // it, but a different controller with the same locale gets the old list.
        LanguageInfo language = CoreUtils.getLocale();
        List res;
        if (cachedLanguagePair != null && cachedLanguagePair.first == language)
            res = (List) cachedLanguagePair.second;
        else {
            LinkedList extraData = new LinkedList();
            // One extra item per additional-info list of the dictionary set, in that set's order,
            // each built from the dictionary at that index.
            for (Integer listId : (List<Integer>) controller.getDictionarySet().getAdditionalInfoList()) {
                int modelIndex = listId;
                Dictionary model = controller.getDictionary(modelIndex);
                extraData.add(createExtraItem(modelIndex, model, language));
            }
            // Stored unmodifiable, so callers cannot change the cached list.
            cachedLanguagePair = new Pair(language, Collections.unmodifiableList(extraData));
            res = (List) cachedLanguagePair.second;
        }
        return res;
    }

    public int getTabStyle() {
        return TabStyle.DEFAULT;
    }

    public PopupParams getPopupLayoutParams(final View view) {
        Context context = view.getContext();
        // The popup is 300 × 150 dp converted to pixels for the view's context.
        return new PopupParams(true,
                CoreUtils.dpToPx(context, 300),
                CoreUtils.dpToPx(context, 150));
    }

    public boolean isTitleRowVisible() {
        return false;
    }

    public List getTabRows() {
        // A single row holding "~".
        return Collections.singletonList("~");
    }

    public int getTabIconSize() {
        return PanelStyle.DEFAULT;
    }

    /**
     * A TreeSet, so any types added later must be mutually comparable; the base brand adds none.
     */
    private Set supportedTypes = new TreeSet();

    public Set getSupportedTypes() {
        return supportedTypes;
    }

    public int getLayoutForDictionary(final Dictionary dictionary) {
        // Tablets get the two-pane layout; dictionary is not consulted.
        return TabletLayoutHelper.isTablet()
                ? R.layout.words_activity_twopanes
                : R.layout.words_activity;
    }

    public SpannableStringBuilder getFlashcardEmptyText(final Activity activity) {
        // The %icon% marker in the message is replaced by the add icon drawable.
        return AppUtils.replaceWithImages(activity,
                activity.getString(R.string.flashcard_does_not_exist),
                new Pair[]{
                        new Pair("%icon%", Integer.valueOf(R.drawable.empty_flashcards_add_icon))
                });
    }

    public void onCatalogChanged(final InputController controller) {
    }

    public String getDownloadingText(final Context context) {
        return context.getString(R.string.downloading);
    }

    public void onDictionaryOpened(Context context, Dictionary dictionary) {
    }

    public boolean isCheckedByDefault() {
        return false;
    }

    public boolean isTextAllowed(final Context context, final Dictionary dictionary) {
        return false;
    }

    protected Dictionary createFavouritesDictionary() {
        return null;
    }

    public String[] getExtraLabels() {
        return new String[0];
    }

    public Spannable buildBuyLabel(Context context, PriceDiscount discount) {
        // The buy label is used when the list price is the FREE constant itself (compared by
        // identity); otherwise the price's display text.
        return new SpannableString(discount.listPrice == Price.FREE
                ? context.getString(R.string.in_app_buy) : discount.listPrice.display);
    }

    public boolean isOverlayAllowed() {
        return true;
    }

    public boolean isSwipeAllowed() {
        return true;
    }

    public boolean isIndexVisible() {
        return true;
    }

    public SortOrder getSortOrder() {
        return SortOrder.ALPHABET_SORT_ASC;
    }

    public int getDownloadLabelRes(Context context, boolean active, CatalogProduct product) {
        // An inactive product gets the downloaded label and an active one the download label;
        // context and product are not used.
        return !active ? R.string.downloaded_dictionary : R.string.download_dictionary;
    }

    public boolean isTypeflagSet() {
        return true;
    }

    public boolean isSpellingCheckOn() {
        return false;
    }

    public void onStartPreload() {
    }

    public String getBaseHtml(String invoke, int size) {
        Resources res = LaunchApplication.getAppResources();
        // The template is built only once per instance, so the invoke name and resource strings of
        // the first call are kept; a later call with another invoke still gets the first one.
        if (null == htmlTemplate) {
            final String heading = "h1", text = "p",
                    sample_text = res.getString(R.string.settings_example_text),
                    sample_heading = res.getString(R.string.settings_example_header);
            htmlTemplate =
                    "<html><head><style>"
                            + "html{-webkit-text-size-adjust:none;}"
                            + "body,div{margin:0;padding:0;offset:0;outline:0;}"
                            + "body{font-size:" + getFontSizeBase()
                            + "px;}@font-face {font-family:'DejaVu Sans'; "
                            + "src:url('file:///android_asset/fonts/DejaVuSans.ttf'); font-weight:normal; font-style:normal; font-variant:normal;}"
                            + "body{font-size:" + getFontSizeBase() + "px;font-family:'DejaVu Sans';}</style>"
                            + "<script>window.onresize = function(e) { " + invoke + ".onresize(document.getElementById('c').scrollHeight); };"
                            + "window.onload = window.onresize;</script></head><body><div id='c'>"
                            + "<" + heading + " style='font-size:$fs%;color:" + res.getString(R.string.colorH) + ";'>" + sample_heading + "</" + heading + ">"
                            + "<" + text + " style='font-size:$fs%;color:" + res.getString(R.string.colorP) + ";'>" + sample_text + "</" + text + ">"
                            + "</div></body></html>";
        }
        // Every $fs becomes the size as a percentage for heading and text. E.g. size 120 gives
        // font-size:120% in both.
        return htmlTemplate.replaceAll("\\$fs", String.valueOf(size));
    }

    public void onMenuReady(final ActionBarActivity activity) {
    }

    public BrandingHandler createBrandingHandler() {
        return null;
    }

    public DictionaryHolder createDictionaryHolder(DictionarySet dictionarySet) {
        return null;
    }

    public boolean isAdFree() {
        return false;
    }

    public boolean isHistoryEntryShown(final Dictionary dictionary, HistoryItem historyItem) {
        // An item without an id is never shown; otherwise it is shown when its list is among the
        // set's dictionary lists or additional-info lists.
        boolean inList = false;
        if (historyItem.getId() != null) {
            final DictionarySet dictionarySet = dictionary.getDictionarySettings();
            final int listIndex = historyItem.getList();
            inList = dictionarySet.getDictionaryList().contains(listIndex)
                    || dictionarySet.getAdditionalInfoList().contains(listIndex);
        }
        return inList;
    }

    public String[] getExtraBullets() {
        return new String[0];
    }

    public String[] getExtraIcons() {
        return new String[0];
    }

    /**
     * Looks the word up in the lists of the given language, restoring the current list.
     */
    public WordItem findWordInCatalog(final DictionarySet dictionarySet, final WordItem item, final int languageId, final InputController controller) {
        // Only the main dictionary is searched, one group list of the language after another.
        WordItem catalogItem = null;
        final Dictionary dictionary = dictionarySet.getMainDictionary();
        final int oldIndex = dictionary.getCurrentIndex();
        // The language id is byte-swapped before the group lists are read; the copy lets lists be
        // removed without touching the set.
        final LinkedList lists = new LinkedList(dictionarySet.getGroupLists(CoreUtils.swapByteOrder(languageId)));
        // The first list is taken before the emptiness test, so the group must hold at least one
        // list; the first list with a match wins.
        do {
            dictionary.selectListIndex(((Integer) lists.remove()).intValue());
            final int index = dictionary.findWordByTextsAndFields(item.getWord(), item.getCategory(), item.getExtraText(), true);
            if (index != -1) {
                catalogItem = dictionary.getWordItemByText(item.getWord(), index, true);
                break;
            }
        }
        while (!lists.isEmpty());
        // Only the selected list is restored; the path is not touched.
        dictionary.selectListIndex(oldIndex);
        return catalogItem;
    }

    public boolean isCompactTitle() {
        return true;
    }

    public boolean isBookmarkVisible() {
        return true;
    }

    public boolean isLinkVisible() {
        return false;
    }

    public boolean isSearchHintVisible() {
        return true;
    }

    public String getProductLabel(final String[] labels, final CatalogProduct currentBook) {
        // Several labels: the first containing the product id wins, else the first one. A single
        // label is returned as it is. An empty array throws ArrayIndexOutOfBoundsException.
        if (labels.length != 1) {
            for (final String label : labels) {
                if (label.contains(currentBook.id)) {
                    return label;
                }
            }
            return labels[0];
        }
        return labels[0];
    }

    public void onShutdown() {
    }

    public boolean isAlphaAllowed() {
        return true;
    }

    public boolean isOpaqueBackground() {
        return false;
    }

    public int getLogoResource() {
        return 0;
    }

    public int getAppIconId(final Resources res, final String pkgName, final String id) {
        // The icon is found by the name "product_" plus the id in the given package; 0 means there
        // is no such drawable.
        return res.getIdentifier("product_" + id, "drawable", pkgName);
    }

    public static String getRadioTag(final int language) {
        // Only language 15 gets the "radio" tag; any other language gets null.
        return language == 15 ? "radio" : null;
    }

    public int getLaunchLabel(final CatalogProduct prod) {
        return R.string.launch_app;
    }

    public ActivityMode getActivityMode(final AnalyticsEvent event, final Activity currentActivity, final boolean inline, final Class target) {
        // Words screens replace the current activity; every other target opens as a child,
        // whatever the event or inline flag.
        return WordsActivity.class.isAssignableFrom(target)
                ? ActivityMode.REPLACE_CURRENT_ACTIVITY : ActivityMode.AS_CHILD_ACTIVITY;
    }

    public Drawable getLogoDrawable(final ActionBarActivity activity) {
        // The logo resource is resolved with references followed; a zero data field gives null,
        // and setupActionBar then shows the app icon and name.
        TypedValue tv = new TypedValue();
        activity.getResources().getValue(R.drawable.action_bar_logo, tv, true);
        if (tv.data != 0) {
            return activity.getResources().getDrawable(tv.resourceId);
        }
        return null;
    }

    public int findWordIndex(Dictionary current, final String normalizedWord) {
        int index;
        // Sorted lists use the search index first; a negative result falls back to the native
        // engine's scroll index for the same list and word.
        if (current.isListSortedAt(current.getCurrentIndex())) {
            index = current.findWordIndexForSearch(normalizedWord);
            if (index < 0) {
                final JNIEngine engine = current.getEngine();
                final int list = current.getCurrentIndex();
                index = engine.nativeEngine.getScrollIndex(engine.nativeEngine.getId(), list, normalizedWord);
            }
        }
        else {
            // Unsorted lists ask the engine directly for the word index.
            index = current.getEngine().getWordIndex(normalizedWord, false);
        }
        return index;
    }

    public int getLayoutMode() {
        return LayoutMode.DEFAULT;
    }

    public boolean isRowHighlightOn() {
        return true;
    }

    public boolean isAutoStart() {
        return true;
    }

    public boolean isExtraAllowed() {
        return true;
    }

    public boolean isEmptyHidden() {
        return false;
    }

    public boolean isItemAllowed(WordItem item) {
        return true;
    }

    public boolean isNoDefaultAllowed() {
        return false;
    }

    public boolean isKeywordAllowed() {
        return true;
    }

    public boolean isLoginEnabled() {
        return ProductFeature.isIvsEnabled();
    }

    public boolean isSearchAllowed(Dictionary current, String text, WordItem seeData) {
        return false;
    }

    public boolean isHighlightAllowed(int id) {
        return true;
    }

    public boolean isListEnabled(int id) {
        return true;
    }

    public boolean isDownloadOnly() {
        return false;
    }

    protected XmlSource createXmlSource(Context context, Dictionary dictionary) {
        return null;
    }

    public CatalogProduct getAccountProduct() {
        // The first product of a single-product catalog; null in multi-product catalogs.
        if (ProductCatalog.getInstance().hasSingleProduct()) {
            return (CatalogProduct) ProductCatalog.getInstance().getProducts().get(0);
        }
        return null;
    }

    public CatalogProduct getCurrentProduct() {
        return LaunchApplication.getCurrentProduct();
    }

    public boolean isEmptyItemAllowed(int id) {
        return false;
    }

    public SocketFactory getSocketFactory(){
        return null;
    }

    public boolean isMenuVisible() {
        return true;
    }

    /**
     * CSS replacements for combining accents, keyed by the accent character.
     */
    public HashMap getAccentReplacements() {
        // Maps each combining accent character, autoboxed as a Character key, to a pair of CSS
        // classes: one for lowercase and one for uppercase letters.
        HashMap accentReplacements = new HashMap();
        // Accents above the letter sit at top 0 for lowercase and top -20% for uppercase, so marks
        // on capitals are raised; accents below use the same bottom offset in both classes.
        accentReplacements.put('\u0300', new AccentReplacement(
                new Pair<String, String>("accent_0300_replace_lc", ".accent_0300_replace_lc:before {content:'`';position:absolute;text-indent:0;left:0;right:0;top:0;text-align:center;}"),
                new Pair<String, String>("accent_0300_replace_uc", ".accent_0300_replace_uc:before {content:'`';position:absolute;text-indent:0;left:0;right:0;top:-20%;text-align:center;}")));
        accentReplacements.put('\u0301', new AccentReplacement(
                new Pair<String, String>("accent_0301_replace_lc", ".accent_0301_replace_lc:after {content:'\u00B4';position:absolute;text-indent:0;left:0;right:0;top:0;text-align:center;}"),
                new Pair<String, String>("accent_0301_replace_uc", ".accent_0301_replace_uc:after {content:'\u00B4';position:absolute;text-indent:0;left:0;right:0;top:-20%;text-align:center;}")));
        accentReplacements.put('\u0302', new AccentReplacement(
                new Pair<String, String>("accent_0302_replace_lc", ".accent_0302_replace_lc:after {content:'\u02C6';position:absolute;text-indent:0;left:0;right:0;top:0;text-align:center;}"),
                new Pair<String, String>("accent_0302_replace_uc", ".accent_0302_replace_uc:after {content:'\u02C6';position:absolute;text-indent:0;left:0;right:0;top:-20%;text-align:center;}")));
        accentReplacements.put('\u0303', new AccentReplacement(
                new Pair<String, String>("accent_0303_replace_lc", ".accent_0303_replace_lc:after {content:'\u02DC';position:absolute;text-indent:0;left:0;right:0;top:0;text-align:center;}"),
                new Pair<String, String>("accent_0303_replace_uc", ".accent_0303_replace_uc:after {content:'\u02DC';position:absolute;text-indent:0;left:0;right:0;top:-20%;text-align:center;}")));
        accentReplacements.put('\u0323', new AccentReplacement(
                new Pair<String, String>("accent_0323_replace_lc", ".accent_0323_replace_lc:after {content:'\u00B7';position:absolute;text-indent:0;left:0;right:0;bottom:-43%;text-align:center;}"),
                new Pair<String, String>("accent_0323_replace_uc", ".accent_0323_replace_uc:after {content:'\u00B7';position:absolute;text-indent:0;left:0;right:0;bottom:-43%;text-align:center;}")));
        accentReplacements.put('\u0324', new AccentReplacement(
                new Pair<String, String>("accent_0324_replace_lc", ".accent_0324_replace_lc:after {content:'\u00A8';position:absolute;text-indent:0;left:0;right:0;bottom:-75%;text-align:center;}"),
                new Pair<String, String>("accent_0324_replace_uc", ".accent_0324_replace_uc:after {content:'\u00A8';position:absolute;text-indent:0;left:0;right:0;bottom:-75%;text-align:center;}")));
        accentReplacements.put('\u0329', new AccentReplacement(
                new Pair<String, String>("accent_0329_replace_lc", ".accent_0329_replace_lc:after {content:'\u02CC';position:absolute;text-indent:0;left:0;right:0;bottom:-15%;text-align:center;}"),
                new Pair<String, String>("accent_0329_replace_uc", ".accent_0329_replace_uc:after {content:'\u02CC';position:absolute;text-indent:0;left:0;right:0;bottom:-15%;text-align:center;}")));
        accentReplacements.put('\u0331', new AccentReplacement(
                new Pair<String, String>("accent_0331_replace_lc", ".accent_0331_replace_lc:after {content:'\u02CD';position:absolute;text-indent:0;left:0;right:0;text-align:center;}"),
                new Pair<String, String>("accent_0331_replace_uc", ".accent_0331_replace_uc:after {content:'\u02CD';position:absolute;text-indent:0;left:0;right:0;text-align:center;}")));
        accentReplacements.put('\u032C', new AccentReplacement(
                new Pair<String, String>("accent_032C_replace_lc", ".accent_032C_replace_lc:after {content:'\u02C7';position:absolute;text-indent:0;left:0;right:0;bottom:-75%;text-align:center;}"),
                new Pair<String, String>("accent_032C_replace_uc", ".accent_032C_replace_uc:after {content:'\u02C7';position:absolute;text-indent:0;left:0;right:0;bottom:-75%;text-align:center;}")));
        accentReplacements.put('\u032F', new AccentReplacement(
                new Pair<String, String>("accent_032F_replace_lc", ".accent_032F_replace_lc:after {content:'\u02D8';position:absolute;text-indent:0;left:0;right:0;bottom:-10%;text-align:center;-webkit-transform:scaleY(-1);}"),
                new Pair<String, String>("accent_032F_replace_uc", ".accent_032F_replace_uc:after {content:'\u02D8';position:absolute;text-indent:0;left:0;right:0;bottom:-10%;text-align:center;-webkit-transform:scaleY(-1);}")));
        accentReplacements.put('\u0342', new AccentReplacement(
                new Pair<String, String>("accent_0342_replace_lc", ".accent_0342_replace_lc:after {content:'\u1FC0';position:absolute;text-indent:0;left:0;right:0;top:0;text-align:center;}"),
                new Pair<String, String>("accent_0342_replace_uc", ".accent_0342_replace_uc:after {content:'\u1FC0';position:absolute;text-indent:0;left:0;right:0;top:-20%;text-align:center;}")));
        accentReplacements.put('\u035C', new AccentReplacement(
                new Pair<String, String>("accent_035C_replace_lc", ".accent_035C_replace_lc:after {content:'\u25E1';position:absolute;text-indent:0;left:0;right:0;bottom:-30%;text-align:left;-webkit-transform:scaleY(0.5);}"),
                new Pair<String, String>("accent_035C_replace_uc", ".accent_035C_replace_uc:after {content:'\u25E1';position:absolute;text-indent:0;left:0;right:0;bottom:-30%;text-align:left;-webkit-transform:scaleY(0.5);}")));
        accentReplacements.put('\u0360', new AccentReplacement(
                new Pair<String, String>("accent_0360_replace_lc", ".accent_0360_replace_lc:after {content:'~';position:absolute;text-indent:0;left:40%;right:0;top:-50%;}"),
                new Pair<String, String>("accent_0360_replace_uc", ".accent_0360_replace_uc:after {content:'~';position:absolute;text-indent:0;left:40%;right:0;top:-50%;}")));
        return accentReplacements;
    }

    public String getDefaultAppName(Context context) {
        return context.getString(R.string.mapp_name_full);
    }

    public String getSameText(final String text1, final String text2) {
        // When both texts are given, the base brand keeps the first.
        return text1;
    }

    public boolean isFilterVisible() {
        return false;
    }

    public int getIconSize(final Context context, final WordItem item) {
        // Every item gets the system app icon size in pixels.
        return context.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
    }

    public int getFlashcardInfoRes() {
        return R.string.translation_select_flashcard_info;
    }

    public static int getFlashcardSettingsInfoRes() {
        // The longer HTML info is used when the session's dictionary set has flashcards, the short
        // one otherwise.
        return LaunchApplication.getInstance().getSession().getDictionarySet().hasFlashCards()
                ? R.string.flashcard_settings_info_html
                : R.string.flashcard_settings_info_html_short;
    }

    public int getListLabelColor(final Context context) {
        return context.getResources().getColor(R.color.words_list_label_color);
    }

    public int getSettingsItemLayout() {
        return R.layout.mflashcard_settings_item;
    }

    public String getImageStubText() {
        throw new IllegalStateException("By default image stub is not supported");
    }

    public int getSearchSpacing() {
        return 2;
    }

    public boolean isSerialEnabled() {
        return true;
    }

    public String getItemSubtitle(WordItem item) {
        return null;
    }

    public String getListMarkerStyle() {
        return "\tvertical-align: super;\n";
    }

    public boolean isNotificationEnabled() {
        return false;
    }

    public Pair getDefaultPair() {
        return null;
    }

    public boolean isSectionsVisible() {
        return true;
    }

    public boolean isFullWidth() {
        return true;
    }

    public boolean isPortrait() {
        return false;
    }

    public boolean isDrawerLocked() {
        return false;
    }

    public boolean isDrawerOpenable() {
        return false;
    }

    public boolean isPhoneticAllowed() {
        return true;
    }

    public InfoSection getInfoSection() {
        final LanguageCode type = LanguageCode.current();
        // Dictionary content shows the additional-info section; every other content code shows
        // catalogs.
        final boolean linguistic = LanguageCode.DICTIONARY == type;
        return linguistic ? InfoSection.ADDITIONAL_INFO : InfoSection.CATALOGS;
    }

    /**
     * The catalog's "type" of the product; DICTIONARY for another type.
     */
    public LanguageCode getContentType(CatalogProduct product) {
        // Enum names are compared ignoring case, so "phrasebook" matches PHRASEBOOK; a null type
        // matches nothing.
        for (LanguageCode code : LanguageCode.values()) {
            if (code.name().equalsIgnoreCase(product.type)) {
                return code;
            }
        }
        return LanguageCode.DICTIONARY;
    }

    public boolean isInfoLinkVisible() {
        return false;
    }

    public boolean isWordOfDayAllowed() {
        return false;
    }

    public String[] getNoNetworkMessage(Activity activity) {
        return new String[] {activity.getString(R.string.enter_serial_no_network_connection)};
    }

    private static String emptyIfSame(final String title, final String subtitle) {
        // Returns "" when subtitle is null or equal to title. E.g. ("Haus", "Haus") gives "",
        // ("Haus", "house") gives "house".
        return subtitle == null || TextUtils.equals(title, subtitle) ? "" : subtitle;
    }

    public TranslationRenderer getRenderer() {
        return TranslationDefaults.DEFAULT_RENDERER;
    }

    public boolean isRendererSupported(TranslationEntry entry, WordItem data, InputController controller) {
        // Decided by the entry's type alone; item and controller are not consulted.
        return TranslationDefaults.isSupported(entry.type);
    }

    public boolean isHintEnabled() {
        return false;
    }

    public boolean isHintHidden() {
        // Follows isHintEnabled, so overriding that method changes both results.
        return isHintEnabled();
    }

    public String getLanguageLabel(ProductBase base) {
        final Resources resources = LaunchApplication.getAppResources();
        // The base's ISO language is mapped to a language code, whose name resource is read from
        // the app resources.
        return resources.getString(AppUtils.getLanguageNameRes(resources, LanguageInfo.fromIsoCode(base.getLanguage()).code));
    }

    public boolean isSplitAllowed() {
        return false;
    }

    public boolean isSingleLanguage() {
        return false;
    }

    public boolean isMorphoPanel() {
        return false;
    }

    public boolean isCollapsedByDefault() {
        return false;
    }

    public boolean isFooterShown() {
        return true;
    }

    public boolean isFilterHidden() {
        return false;
    }

    public String getFormattedHeader(Dictionary dictionary, Context context) {
        int base = CoreUtils.getLocaleCode();
        // Reads engine-info field 2 for the UI locale code; context is not used.
        return dictionary.getEngineInfo().getString(base, 2);
    }

    public boolean isHistoryItemVisible(WordItem item) {
        return false;
    }

    public Comparator getCardBoxComparator() {
        // A new comparator on each call, given this brand so it can use the brand's own rules.
        return new FlashcardComparator(this);
    }

    public FontProvider getHeaderFont() {
        return null;
    }

    public boolean isMorphoEnabled() {
        return true;
    }

    public int getExtraPadding() {
        return 0;
    }

    public ListFormat getListFormat() {
        return ListFormat.AsHtmlList;
    }

    public int getHeaderMode() {
        return 0;
    }

    public static CardBoxType typeForArticle(final List list) {
        // A null or empty list gives one card per article; any entries give many cards per
        // article.
        return list == null || list.isEmpty()
                ? CardBoxType.ONE_CARD_FOR_ARTICLE
                : CardBoxType.MANY_CARDS_FOR_ARTICLE;
    }

    public static boolean isInAppLogoVisible() {
        return true;
    }

    public boolean isLayoutAlt() {
        return false;
    }

    public void onWordTapped(WordItem data) {
    }

    public boolean isLandscape(final Configuration configuration) {
        // Square or undefined orientation counts as not landscape.
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public boolean isSectionHidden() {
        return false;
    }

    public boolean isFavouritesVisible() {
        return true;
    }

    public boolean isBackgroundShown() {
        return true;
    }

    public boolean isListBackgroundTransparent() {
        return false;
    }

    public boolean isTitleVisible() {
        return true;
    }

    public boolean isEnabledHint() {
        return false;
    }

    public boolean isNightMode(final Context context) {
        return false;
    }

    public boolean isNightModeSupported() {
        return false;
    }

    public boolean isNightModeForced() {
        return false;
    }

    public boolean isWordListLocked() {
        return false;
    }

    public boolean isHideSettingsAllowed() {
        return true;
    }

    public boolean isHideSettingsVisible(final DictionarySet ds) {
        return false;
    }

    public boolean isWissenwertesAllowed() {
        return true;
    }

    public boolean isCurrentHistoryOnly() {
        return true;
    }

    public boolean isDefaultFlag() {
        return false;
    }

    public boolean isTrueFlag() {
        return true;
    }

    public boolean isWordListVisible() {
        return true;
    }

    public boolean isSoundAllowed() {
        return true;
    }

    public boolean isMorphoHidden() {
        return false;
    }

    public boolean isPaperStyle() {
        return false;
    }

    public boolean isFlipEnabled() {
        return false;
    }

    public boolean isFullTextAllowed() {
        return true;
    }

    public Boolean isLocked() {
        return false;
    }

    public Boolean isCompactMode() {
        return false;
    }

    public boolean isTrialMode() {
        return false;
    }

    public boolean isSoundHidden() {
        return false;
    }

    public boolean isShareEnabled() {
        return true;
    }

    public boolean isIconAdjusted() {
        return false;
    }

    public boolean isFlagIconShown() {
        return false;
    }

    public boolean isKeyboardShown() {
        return true;
    }

    public boolean isPronunciationVisible() {
        return true;
    }

    public boolean isHistoryEnabled() {
        return true;
    }

    public boolean isMorphoShown() {
        return true;
    }

    public boolean isTranslationSplit() {
        return false;
    }

    public boolean isFullscreen() {
        return false;
    }

    public boolean isShareAllowed() {
        return true;
    }

    public boolean isAlternativeAllowed() {
        return false;
    }

    public boolean isPairActionAvailable(WordItem item, Pair pair, InputController controller) {
        // All tests must pass in order: alternatives allowed (false here, so the base always
        // returns false), a pair with at least one side, a sound manager that is absent or ready,
        // an article for the item, and an item that is not temporary, virtual or external and
        // whose state is valid and visible.
        return isAlternativeAllowed() && pair != null && (pair.first != null || pair.second != null)
                && (controller.getSoundManager() == null || controller.getSoundManager().isReady())
                && controller.hasArticle(item.getRealGlobalIndex()) && !item.isTemporary() && !item.isVirtual()
                && !item.isExternal() && item.getState().isValid() && item.getState().isVisible();
    }

    public boolean isDifferentWord(String languageId, String word, WordItem item) {
        // True when word is non-empty and differs from the trimmed item word or belongs to another
        // language. The id is parsed only when the words match, so a non-numeric id then throws
        // NumberFormatException.
        String itemWord = item.getWord() == null ? null : item.getWord().trim();
        return !TextUtils.isEmpty(word)
                && (!word.trim().equals(itemWord) || item.getLanguagePair().getLanguage().id != Integer.parseInt(languageId));
    }

    public boolean handlePreference(SharedPreferences preferences, CatalogProduct product, String key) {
        return false;
    }

    public boolean handleProductClick(CatalogProduct product, ActionBarActivity activity) {
        return false;
    }

    public boolean handleBackPressed(ActionBarActivity activity) {
        return false;
    }

    public boolean isUrlHandled(String url) {
        return false;
    }

    public boolean isItemPinned(WordItem item) {
        return false;
    }

    public int getItemBadge(WordItem item) {
        return 0;
    }

    public Map getExtraStrings(Context context) {
        return new TreeMap();
    }

    public void onApplicationCreated(Context context) {
    }

    public void onSettingsChanged(Context context) {
    }

    public ThemeChooser getThemeChooser() {
        return null;
    }

    public Drawable createItemBackground(WordItem item, Context context, Dictionary dictionary, int position) {
        // States are checked in the order added and the first match wins, so activated half
        // selection must come before plain activated; otherwise it would be shadowed.
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed},
                context.getResources().getDrawable(R.drawable.list_item_interactive));
        drawable.addState(new int[]{android.R.attr.state_activated, R.attr.state_half_selection},
                context.getResources().getDrawable(R.color.list_item_sel_half));
        drawable.addState(new int[]{android.R.attr.state_activated},
                context.getResources().getDrawable(R.color.list_item_sel_full));
        // The wildcard entry, added last, makes every other state transparent.
        drawable.addState(StateSet.WILD_CARD, new ColorDrawable(0));
        return drawable;
    }

    public WordsFragment createWordsFragment(Dictionary dictionary) {
        WordsFragment fragment;
        // Verb tables and AEB share a fragment; grammar and phrasebook have their own; every other
        // code gets the dictionary fragment.
        switch (LanguageCode.current()) {
            case VERBTABELLEN:
            case AEB:
                fragment = new WordsFragmentVerbtabellen();
                break;
            case GRAMMATIK:
                fragment = new WordsFragmentGrammar();
                break;
            case PHRASEBOOK:
                fragment = new WordsFragmentPhrasebook();
                break;
            default:
                fragment = new WordsFragmentDictionary();
                break;
        }
        return fragment;
    }

    public static boolean isFalseFlag() {
        return false;
    }

    public boolean isItemFavourite(final WordItem item) {
        // Favourite only when the item is not virtual, its index is not blocked, and its resolved
        // variant has an article.
        final InputController inputController = LaunchApplication.getInstance().getSession();
        final WordItem extra = findItemVariant(item);
        return !item.isVirtual() && !inputController.isBlocked(item.getRealGlobalIndex())
                && inputController.hasArticle(extra.getRealGlobalIndex());
    }

    /**
     * Resolves a search result to the matching entry of its word list.
     */
    public WordItem findItemVariant(final WordItem item) {
        // Search and full-text results are resolved to a list entry; items from any other list are
        // returned unchanged.
        if (item == null) {
            return null;
        }
        final InputController controller = LaunchApplication.getInstance().getSession();
        final JNIEngine.eWordListType type = item.getListType();
        if (type == JNIEngine.eWordListType.REGULAR_SEARCH
                || type == JNIEngine.eWordListType.FULL_TEXT_AUXILIARY
                || item.isFromSearch()) {
            final Dictionary current = controller.getDictionary();

            // First try: resolve to a list index and global index, move to that list, and walk the
            // path for the index; the last path element is the entry index inside its parent.
            final IndexPair index = IndexResolver.resolve(current, item);
            if (index != null) {
                // The selected list and path are changed and not restored, so the dictionary stays
                // on the resolved list after this call.
                current.selectListIndex(index.listIndex);
                current.clearCurrentPath();
                List brotherPath = current.getPathForIndex(index.globalIndex);
                if (brotherPath.size() > 0) {
                    current.enterPath(brotherPath.subList(0, brotherPath.size() - 1));
                    final int entryIndex = ((Integer) brotherPath.get(brotherPath.size() - 1)).intValue();
                    return current.getWordItemByText(null, entryIndex, false);
                }
            }

            // Fallback: select the list the controller names for the item and search there.
            final int list = controller.getListIndexFor(item);
            current.selectListIndex(list);
            int positionIndex = -1;
            // Sorted lists are searched by word, secondary text and extra text, then, if that
            // fails and a secondary text exists, by fields 3 and 0 holding secondary text and
            // word.
            if (current.isListSortedAt(list)) {
                positionIndex = current.findWordByTextsAndFields(item.getWord(), item.getSecondaryText(), item.getExtraText(), true);
                if (positionIndex < 0 && !TextUtils.isEmpty(item.getSecondaryText())) {
                    positionIndex = current.findByFieldValues(new int[]{3, 0}, new String[]{item.getSecondaryText(), item.getWord()}, true);
                }
            }
            // Any remaining miss falls back to the search index for the word alone.
            if (positionIndex < 0) {
                positionIndex = current.findWordIndexForSearch(item.getWord());
            }
            return current.getWordItemByText(item.getWord(), positionIndex, false);
        }
        return item;
    }

    public int getMenuRes(Activity activity) {
        return R.menu.flashcard_settings;
    }

    public String getMatchText(WordItem item) {
        // Empty when the translation is null or equals the word, otherwise the translation.
        return emptyIfSame(item.getWord(), item.getTranslation());
    }

    public boolean isWordItemHidden(final WordItem item) {
        // Every non-virtual item is hidden; only virtual items show.
        return !item.isVirtual();
    }

    public String getProductDescription(final EngineInfo productDetails) {
        return productDetails.getString(CoreUtils.getLocale().id, 5) + "<br/>\u00a9 Sample Vendor, 2016";
    }

    public ColorStateList getTitleColorsOrNull() {
        return getTitleColors();
    }

    /**
     * Sets up the action bar icon of a screen for brands with their own logo. Returns whether it
     * did; when not, the screen shows its default icon.
     */
    public boolean setupLogo(ActionBarActivity activity) {
        return false;
    }

    public int getActionBarMode(Context context) {
        return ActionBarMode.DEFAULT;
    }

    public int getDrawerMode() {
        return LaunchMode.STATE_ONE;
    }

    public int getExitWarningMode() {
        return ExitWarningMode.DISABLED;
    }

    public int getMenuStyle(Context context) {
        return MenuStyle.DEFAULT;
    }

    public int getSearchBarStyle(Activity activity) {
        return SearchBarStyle.DEFAULT;
    }

    /**
     * Lets the brand's theme chooser colour the screen; without one nothing changes. The callback
     * runs either way.
     */
    public void applyTheme(Activity activity, Runnable onApplied) {
        // The theme chooser is null here, so the base brand changes no colours.
        if (getThemeChooser() != null) {
            getThemeChooser().applyThemeColor(activity.findViewById(android.R.id.content));
        }
        // A null callback is allowed and skipped.
        if (onApplied != null) {
            onApplied.run();
        }
    }

    public boolean allowsParentNavigation() {
        return false;
    }

    public boolean areActionsAllowed(WordItem item) {
        return true;
    }

    public boolean hasArticleActions(WordItem item) {
        return true;
    }

    public int getArticleActionOption() {
        return 0;
    }

    public boolean canOpenProduct(Activity activity, CatalogProduct product) {
        return true;
    }

    public static boolean isProductSupported(Activity activity, CatalogProduct product) {
        return true;
    }

    public boolean opensAsChild(CatalogProduct product) {
        return false;
    }

    public CatalogProduct getProductToOpen() {
        return null;
    }

    public String getProductTitle(CatalogProduct product) {
        return product.getFormattedText(" ", true);
    }

    public String getAboutName() {
        return LaunchApplication.getInstance().getString(R.string.mapp_name_full);
    }

    public String getSupportEmail() {
        return LaunchApplication.getInstance().getString(R.string.support_email);
    }

    public String getCantStartMessage(Activity activity) {
        return activity.getString(R.string.flashcards_cant_start);
    }

    public String getListName(Dictionary dictionary, Context context) {
        return dictionary.getName(context);
    }

    public String getDefaultLanguage() {
        return null;
    }

    public String[] getEulaFiles() {
        return new String[0];
    }

    public String[] getEulaUrls() {
        return new String[0];
    }

    public static void checkDialogTitleStyle() {
    }

    public static void getFlashcardsConfig() {
    }

    public static void prepareStudySection() {
    }

    public static void setActiveBase(CatalogProduct product, ProductBase base) {
    }

    /**
     * No confirmation is asked: the deletion runs at once.
     */
    public void confirmDeletion(Activity activity, Runnable deletion) {
        deletion.run();
    }

    public void confirmCardDeletion(Activity activity, Runnable deletion) {
        // Like confirmDeletion, the card deletion runs at once without asking.
        deletion.run();
    }

    public BackgroundDecorator getBackgroundDecorator() {
        return null;
    }

    public WebViewStyler getWebViewStyler() {
        return null;
    }

    public FolderManager getFolderManager() {
        return null;
    }

    public HeadwordFormatter getHeadwordFormatter() {
        return null;
    }

    public FontProvider getEmptyFont() {
        return null;
    }

    public List getExtraHighlights() {
        return Collections.emptyList();
    }

    public int getFavoritesMode() {
        return 0;
    }

    public int getMaxPronunciationSdk() {
        // Integer.MAX_VALUE leaves no SDK level above the limit.
        return Integer.MAX_VALUE;
    }

    /**
     * Full-text search waits longer for the typing to stop than the other modes.
     */
    public int getSearchDelay(SearchMode mode) {
        return mode == SearchMode.FULLTEXT ? 700 : 300;
    }

    public int getSnackbarTextColor(Resources res) {
        return Color.WHITE;
    }

    public String getIvsHost() {
        return "ivs.service.example";
    }

    public String getIvsBaseUrl() {
        // The scheme follows isIvsSecure, and /application is appended to the host.
        return (isIvsSecure() ? "https://" : "http://") + getIvsHost() + "/application";
    }

    public String getIvsApiKey() {
        return "";
    }

    public boolean isIvsSecure() {
        return true;
    }

    public boolean isEnabledFor(String productId) {
        return true;
    }

    public boolean isFeatureEnabled() {
        return false;
    }

    public boolean isFeatureEnabled(int feature) {
        return false;
    }

    public void prepare(Context context) {
    }

    public void prepareGrouping(Dictionary dictionary) {
    }

    public void prepareHelpInfo() {
    }

    public void reloadForProduct() {
    }

    public void onBlocksChanged() {
    }

    public void onDrawerOpened(Activity activity) {
    }

    public boolean shouldOpenDrawerOnStart(Context context) {
        return false;
    }

    public boolean hasPracticalPronunciation(WordItem item) {
        return false;
    }

    public boolean checkSpellingOnHeadword() {
        return true;
    }

    public boolean connectToVending() {
        return true;
    }

    public boolean customInputHandling() {
        return false;
    }

    public boolean decorateActivityContent() {
        return false;
    }

    public boolean hasCatalogCategories() {
        return true;
    }

    public boolean hasFavoritesPrompt() {
        return false;
    }

    public boolean hasSpellingGame() {
        return false;
    }

    public boolean hideActionsWhileSearching() {
        return false;
    }

    public boolean hideSearchTypeText() {
        return false;
    }

    public boolean highlightWordForms() {
        return false;
    }

    public boolean ignoresSynonyms() {
        return false;
    }

    public boolean invalidatesMenuOnTitle() {
        return false;
    }

    public boolean isArrowNavigationEnabled() {
        return false;
    }

    public boolean isBestsellerEnabled() {
        return true;
    }

    public boolean isContentThemed() {
        return false;
    }

    public boolean isCrossRefDialogEnabled() {
        return false;
    }

    public boolean isDemoIconClickable() {
        return true;
    }

    public boolean isDiscountEnabled() {
        return true;
    }

    public boolean isFirstPurchase() {
        return false;
    }

    public boolean isGogglesSupported() {
        return true;
    }

    public boolean isGroupedResults() {
        return false;
    }

    public boolean isHideBlocksEnabled() {
        return false;
    }

    public boolean isLoadingIndicatorEnabled() {
        return true;
    }

    public boolean isNewAndBestsellersEnabled() {
        return true;
    }

    public boolean isNewBadgeHidden() {
        return false;
    }

    public boolean isPopupTitleVisible() {
        return true;
    }

    public boolean isPopupTranslationEnabled() {
        return false;
    }

    public boolean isProductCheckEnabled() {
        return true;
    }

    public boolean isProductDependent() {
        return false;
    }

    public boolean isPurchaseFromCatalog() {
        return false;
    }

    public boolean isRestoreAllowed() {
        return false;
    }

    public boolean isRestorePurchaseEnabled() {
        return true;
    }

    public boolean isSoftwareInfoFirst() {
        return false;
    }

    public boolean isSoundDisabled() {
        return false;
    }

    public boolean isSpellingEnabled() {
        return true;
    }

    public boolean isSwitchBlocksEnabled() {
        return false;
    }

    public boolean isThemeApplicable() {
        return false;
    }

    public boolean isVoiceDisabled() {
        return false;
    }

    public boolean isWildcardSearchEnabled() {
        return true;
    }

    public boolean isWissenswertesHidden() {
        return false;
    }

    public boolean keepsHistoryDisplayOptions() {
        return false;
    }

    public boolean keepsSvgAspectRatio() {
        return true;
    }

    public boolean normalizeSearch() {
        return false;
    }

    public boolean openMyViewOnSwitch() {
        return false;
    }

    public boolean selectDictionaryOnDownload() {
        return true;
    }

    public boolean shakeEnabled() {
        return true;
    }

    public boolean showFindDictionaryStates() {
        return true;
    }

    public boolean showsInteractiveInfo() {
        return false;
    }

    public boolean showsItemButton() {
        return false;
    }

    public boolean showsProductInfo() {
        return true;
    }

    public boolean spellingInDemo() {
        return false;
    }

    public boolean storesHistoryData() {
        return true;
    }

    public boolean supportsFontMatch() {
        return false;
    }

    public boolean supportsHistoryFilter() {
        return true;
    }

    public boolean supportsWildcards() {
        return true;
    }

    public boolean useFavoriteFolders() {
        return false;
    }

    public boolean useFavoritesDialog() {
        return false;
    }

    public boolean useMorphology() {
        return true;
    }

    public boolean useMyDictionariesScreen() {
        return false;
    }

    public boolean useSpellingFallback() {
        return true;
    }

    public boolean useStickySnackbar() {
        return false;
    }

    public boolean useUnderlinedWords() {
        return false;
    }

    public boolean useWordForms() {
        return true;
    }

    public boolean usesCenteredLayout() {
        return false;
    }

    public boolean showsTips() {
        return false;
    }

    public boolean showsAds() {
        return false;
    }

    public boolean usesCustomActionBar() {
        return false;
    }

    public boolean showsPromo() {
        return false;
    }

    public boolean isRateAppEnabled() {
        return true;
    }

    public boolean showsMoreApps() {
        return false;
    }

    public boolean showsTutorial() {
        return false;
    }

    public int getPreviewPadding() {
        return 0;
    }

    public boolean showsNews() {
        return false;
    }

    public int getLayoutVersion() {
        return 0;
    }

    public boolean showsBrand() {
        return true;
    }

    public int getMaxLength() {
        return 0;
    }

    public boolean isCustomLogoLicense() {
        return false;
    }

    public Boolean usesCustomLogo() {
        return false;
    }

    public boolean handlesConfigChanges(Configuration configuration) {
        return false;
    }

    public boolean showsTabIcons() {
        return false;
    }

    public boolean isSearchEnabled() {
        return true;
    }

    public boolean hasTabs() {
        return false;
    }

    public boolean isCollapsible(int count) {
        return false;
    }

    public boolean isSearchable() {
        return false;
    }

    public Boolean isEnabled() {
        return false;
    }

    public boolean hasShadow() {
        return false;
    }

    public boolean showsHeaderBorder() {
        return false;
    }

    public Boolean isPhrasebookEnabled() {
        return false;
    }

    public String getTitleSuffix(Context context) {
        return "";
    }

    public Boolean isEnabledByDefault() {
        return false;
    }

    public String getCatalogTitle() {
        return null;
    }

    public boolean isTitleHidden() {
        return false;
    }

    public boolean showsHeadwords() {
        return true;
    }

    public String getHideBlockScript() {
        return "";
    }

    public boolean showsPrices() {
        return true;
    }

    public boolean allowsSpeakerFilter() {
        return false;
    }

    public boolean hasDemoProducts() {
        return false;
    }

    public boolean isSearchOnly() {
        return false;
    }

    public boolean hasPictures() {
        return false;
    }

    public boolean usesLangTabs() {
        return false;
    }

    public boolean hasRecentList() {
        return true;
    }

    public int getDefaultPageCount() {
        return 0;
    }

    public boolean isFavouritesInitialized() {
        return true;
    }

    public int getAccentColor(Context context) {
        // Parsed again on every call, unlike the static accentColor field, so overrides of
        // getAccentColor are seen here.
        return Color.parseColor(getAccentColor());
    }

    public boolean isSoundSupported() {
        return false;
    }

    public boolean isFavouritesImportSupported() {
        return false;
    }

    public boolean isDemoMode() {
        return false;
    }

    public boolean runStatusCheck(String type) {
        return false;
    }

    public boolean isPlaybackCode(int code) {
        return false;
    }

    public void toggleBlockState() {
    }

    public boolean hasAudioPermission() {
        return true;
    }

    public boolean isImageBorderEnabled() {
        return false;
    }

    public boolean isPreloadRunning() {
        return false;
    }

    public void showFavouritesToast(Context context) {
    }

    public boolean isPracticalPronunciationSupported() {
        return false;
    }

    public boolean isQuizSupported() {
        return true;
    }

    public String getSoundDbName(ProductBase base) {
        return null;
    }

    public String getActionBarBorderStyle() {
        return "";
    }

    public boolean isPracticalPronunciation(PronunciationTag tag, WordItem item, InputController controller) {
        return false;
    }

    public boolean isMyViewSupported() {
        return false;
    }

    public boolean isThematicSwitchSupported() {
        return false;
    }

    public SoundFilter createLoadListener() {
        return null;
    }

    public boolean hasAttachments(WordItem item) {
        return false;
    }

    public boolean isPlaceholderItem(WordItem item) {
        return false;
    }

    public boolean hidesDirectionSwitch() {
        return false;
    }

    public String processTermsTemplate(Context context, String value) {
        return value;
    }

    public boolean usesCustomColors() {
        return false;
    }

    public boolean showsTermsOfUse() {
        return false;
    }

    public boolean showsCatalogBanner() {
        return true;
    }

    public boolean showsFeedback() {
        return true;
    }

    public boolean showsCatalog() {
        return true;
    }

    public boolean hasWordForms(WordItem item, InputController controller) {
        // Word forms exist whenever the controller returns morphology data for the item.
        return controller.getMorphology(item) != null;
    }

    public String getAbbreviationStyle(AbbreviationBlock block, boolean abbreviation) {
        return "";
    }

    public boolean isControlVisible(ControlBlock block, WordItem item, InputController controller) {
        return true;
    }

    public boolean opensDrawerInitially() {
        return false;
    }

    public String getDrawerGravity() {
        return "left";
    }

    public boolean isGrammarMode() {
        return false;
    }

    public boolean showsSplash() {
        return true;
    }

    public int getVerbTablesIconId() {
        return 0;
    }

    public String getSerialPath() {
        return "serial";
    }

    public boolean hidesDirectionPanel() {
        return false;
    }

    public boolean showsEnglishExtras() {
        return false;
    }

    public String selectAddress(String[] addresses, CatalogProduct product) {
        // The first address is used; an empty array gives null. product is not consulted.
        return addresses.length > 0 ? addresses[0] : null;
    }

    public boolean isArticleNavigable(WordItem item) {
        return true;
    }

    public String getAboutFooter(Context context) {
        return "";
    }

    public String loadHideBlocksHtml(String content) {
        return content;
    }

    public String getSoundCredits(SoundInfo sound) {
        return "";
    }

    public void configureList(Activity activity, WordList holder) {
    }

    public void setListState(WordList holder, int columnCount) {
    }

    public boolean shouldOfferDownload() {
        return false;
    }

    public boolean isCatalogMode() {
        return false;
    }

    public boolean isShownInShop(CatalogProduct product) {
        return true;
    }

    public void clearCaches() {
    }

    public boolean isTranslationPanelEnabled() {
        return true;
    }

    public boolean showsHeadwordIcon() {
        return false;
    }

    public boolean usesTransliteration() {
        return false;
    }

    public boolean showsSpeakerIcon() {
        return false;
    }

    /**
     * The index of the list that a search for the entry's query finds, or -1 for none.
     */
    public int getQueryText(Dictionary dictionary, QueryEntry entry) {
        return -1;
    }

    public void bindFlashcardView(CardViewHolder holder, CardBox cardBox, Dictionary dictionary, SelectionMode mode, int position, View.OnClickListener listener) {
    }

    public Boolean isDefaultVisible() {
        return false;
    }

    public Boolean isSuggestionEnabled() {
        return false;
    }

    public String getHeadwordPrefix(Dictionary dictionary) {
        return "";
    }

    protected boolean usesSplitView() {
        return true;
    }

    public boolean canSelectItem(WordItem item, InputController controller) {
        return true;
    }

    public String getSyncAccount() {
        return null;
    }

    public boolean isSoundAvailable(WordItem item, InputController controller) {
        return true;
    }

    public boolean isAutoSearchEnabled() {
        return true;
    }

    public boolean isSuggestionsEnabled() {
        return true;
    }

    public String getBreakTag() {
        return "<br>";
    }

    public boolean useGrammarIndex() {
        return false;
    }

    public boolean hasSearchHistory() {
        return true;
    }

    public boolean isSearchLocked(WordItem item) {
        return false;
    }

    public void configure(CatalogProduct product, Object config) {
    }

    /**
     * Lets a brand handle the manage-dictionaries action itself; returns whether it did. No brand
     * does, so the standard manage screen opens.
     */
    public static boolean handleManageDictionaries(Activity activity, CatalogProduct product) {
        return false;
    }
}
