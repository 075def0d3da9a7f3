/*
 * Supplies the app's brand-specific behaviour by overriding BrandingConfig hooks for titles,
 * labels, menus, licensing messages, list binding and help content. Most decisions branch on two
 * pieces of global state: whether the school edition is active (isSchoolEdition, from the current
 * product id or, without a product, the catalog id) and which content type the session holds (the
 * plain dictionary or the VERBTABELLEN, AEB and GRAMMATIK add-ons). Many strings and layouts are
 * looked up by resource name at runtime through getIdentifier, not through generated R constants.
 * Two static word-type tables drive abbreviation colouring, the verb check behind word-form
 * controls, and the mapping of a category to its group name. Several methods read the session and
 * the current product without first checking that they exist; getCloseStyle is the one that checks
 * isSessionReady.
 */
package com.evrivo.branding;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import com.jalnovex.dictionary.french.AppUtils;
import com.jalnovex.dictionary.french.DialogHelper;
import com.jalnovex.dictionary.french.ExtraItem;
import com.jalnovex.dictionary.french.DrawerItem;
import com.jalnovex.dictionary.french.AnalyticsEvent;
import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.catalog.FilterCategory;
import com.jalnovex.dictionary.french.catalog.GameMode;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductCatalog;
import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.FavoritesActivity;
import com.torvibex.dictionary.HistoryActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.VisibilityListener;
import com.evrivo.core.AppState;
import com.evrivo.core.CoreUtils;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionarySet;
import com.evrivo.core.InputController;
import com.evrivo.core.ItemHighlight;
import com.evrivo.core.LanguageCode;
import com.evrivo.core.LanguageInfo;
import com.evrivo.core.WordItem;
import com.evrivo.core.adapter.ItemViewHolder;
import com.evrivo.core.importer.HistoryTable;
import com.evrivo.core.importer.TitleFormatter;
import com.evrivo.jni.engine.VoiceBrand;
import com.evrivo.morphology.MorphInfo;
import com.evrivo.search.SearchMode;
import com.evrivo.search.input.InputMethod;
import com.evrivo.search.input.PenReaderInput;
import com.evrivo.search.input.VoiceInput;
import com.evrivo.activation.serial.SerialResponse;
import com.evrivo.sound.SoundInfo;
import com.evrivo.translation.MorphologyChecker;
import com.evrivo.translation.WordFormsDetector;
import com.evrivo.translation.markup.AbbreviationBlock;
import com.evrivo.translation.article.CloseButtonStyle;
import com.evrivo.translation.markup.ControlBlock;
import com.evrivo.wrappers.engine.JNIEngine;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Brand customizations with school edition support and the Verbtabellen, AEB and Grammatik add-on products.
 */
public final class PonsBranding extends BrandingConfig {
    /**
     * Maps a group name to the exact category strings in that group, with List values behind raw
     * types. isNonVerbEntry reads the "verb" list and getPassThroughValue does the reverse lookup.
     * Matching is exact string equality, so every ordering of a combined category needs its own
     * entry, as with "vi, vt" and "vt, vi". No string appears in two lists, so the reverse lookup
     * has one answer even though HashMap key order is unspecified.
     */
    private static final Map wordTypeGroups = new HashMap();

    static {
        wordTypeGroups.put("verb", Arrays.asList("vi, vt", "vi", "vt", "vt, vi", "vt, vi, aux vb", "aux vb", "vr", "vpr"));
        wordTypeGroups.put("noun", Collections.singletonList("n"));
        wordTypeGroups.put("adverb", Collections.singletonList("adv"));
        wordTypeGroups.put("adjective", Collections.singletonList("adj"));
        wordTypeGroups.put("interjection", Collections.singletonList("interj"));
    }

    /**
     * Abbreviations that are coloured when an abbreviation block consists only of these values. A
     * combined text such as "vt, vi" qualifies because getAbbreviationStyle splits it on commas
     * before checking.
     */
    private static final Set ignoredWordTypes = new HashSet(Arrays.asList(
            "prep", "n", "vi", "vt", "vr", "adv", "adj", "pron", "pr\u00e4p", "part", "aux vb", "vb aux", "conj"));
    /**
     * Read once when the class loads and reused by every getAbbreviationStyle call.
     */
    private static final String highlightColor = AppUtils.getHighlightColor();

    /**
     * True when the language's code equals either the source or the target code of the current
     * product. For a German-English product this holds for German and for English and for nothing
     * else.
     */
    private static boolean isLanguageAvailable(LanguageInfo languageInfo) {
        final CatalogProduct product = LaunchApplication.getCurrentProduct();
        final Collection<String > availableLanguagesCodes = Arrays.asList(product.langFrom, product.langTo);
        return availableLanguagesCodes.contains(languageInfo.code);
    }

    /**
     * Re-evaluated on every call. Without a current product the decision rests on the catalog id
     * matching one fixed value. With a product, the product id must be one of three fixed ids.
     */
    private boolean isSchoolEdition() {
        final CatalogProduct product = getCurrentProduct();
        return (product == null) ? "980".equals(ProductCatalog.getInstance().getId())
                : Arrays.asList("5194", "5256", "5257").contains(product.id);
    }

    /**
     * A product has only a source and a target code, so this is true only when German is one side
     * and English, French or Spanish is the other. A German-English product gives true; a
     * German-Italian product gives false.
     */
    private static boolean hasFullGermanPackage() {
        if (isLanguageAvailable(LanguageInfo.German)) {
            for (LanguageInfo languageInfo : Arrays.asList(LanguageInfo.English, LanguageInfo.French, LanguageInfo.Spanish)) {
                if (isLanguageAvailable(languageInfo)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Without a license it returns false and never touches the session. Otherwise it reads engine
     * info field 5 for the German language id and compares it case-sensitively with "Advanced".
     * getCloseStyle instead accepts "Premium" too and ignores case.
     */
    private static boolean isAdvancedLicensed(Activity activity) {
        if (!AppUtils.isLicenseAvailable()) {
            return false;
        } else {
            final int dictId = CoreUtils.getLanguageId(LanguageInfo.fromIsoCode("de").code);
            final String s = LaunchApplication.getInstance().getSessionFor(activity).getDictionary().getEngineInfo().getString(dictId, 5);
            return s.equals("Advanced");
        }
    }

    @Override
    public int getEnterSerialRes() {
        // getIdentifier resolves by name at runtime and yields 0 when the resource is missing.
        return isSchoolEdition()
                ? LaunchApplication.getAppResources().getIdentifier("enter_serial_school", "string", LaunchApplication.getInstance().getPackageName())
                : super.getEnterSerialRes();
    }

    @Override
    public int getRegisterDialogLayout() {
        return isSchoolEdition()
                ? LaunchApplication.getAppResources().getIdentifier("register_dialog_pons_school", "layout", LaunchApplication.getInstance().getPackageName())
                : super.getRegisterDialogLayout();
    }

    @Override
    public SpannableStringBuilder getFlashcardEmptyText(Activity activity) {
        // The base text is extended in place rather than replaced.
        final SpannableStringBuilder builder = super.getFlashcardEmptyText(activity);
        // Because && binds tighter than ||, the condition reads (school edition and full German
        // package) or (Advanced license and no Dutch). A non-school product with an Advanced
        // license and German-English content therefore still gets the extra sentence.
        // isAdvancedLicensed is evaluated only when the school part is false.
        if ((isSchoolEdition() && hasFullGermanPackage()) || isAdvancedLicensed(activity) && !isLanguageAvailable(LanguageInfo.Dutch)) {
            builder.append(" ").append(activity.getString(activity.getResources()
                    .getIdentifier("flashcard_does_not_exist_additional", "string", activity.getPackageName())));
        }
        return builder;
    }

    @Override
    public String[] getNoNetworkMessage(Activity activity) {
        // Returns the message first and the title second, the same shape that getSerialMessages
        // returns.
        return new String[]{activity.getString(R.string.enter_serial_no_network_connection), AppUtils.getStringByName("enter_serial_no_network_connection_title")};
    }

    @Override
    public int getMenuRes(Activity activity) {
        return activity.getResources().getIdentifier("flashcard_settings_pons", "menu", activity.getPackageName());
    }

    @Override
    public boolean hidesDirectionSwitch() {
        // The direction switch is hidden only for grammar content.
        return LaunchApplication.getInstance().getSession().getDictionaryType() == LanguageCode.GRAMMATIK;
    }

    @Override
    public boolean isPronunciationVisible() {
        return LaunchApplication.getInstance().getSession().getDictionaryType() != LanguageCode.GRAMMATIK;
    }

    @Override
    public final String getStateName(Context c, FilterCategory category) {
        // Each add-on category has its own label, and ALL depends on the edition. Any other
        // category leaves the switch and goes to the superclass.
        switch (category) {
            case VERBTABELLEN:
                return c.getString(c.getResources().getIdentifier("state_verb", "string", c.getPackageName()));
            case AEB:
                return c.getString(c.getResources().getIdentifier("state_aeb", "string", c.getPackageName()));
            case GRAMMATIK:
                return c.getString(c.getResources().getIdentifier("state_grammatik", "string", c.getPackageName()));
            case ALL:
                return (isSchoolEdition()) ?
                        c.getString(c.getResources().getIdentifier("state_wort", "string", c.getPackageName()))
                        : c.getString(R.string.drawer_find_dictionary);
        }
        return super.getStateName(c, category);
    }

    @Override
    protected ExtraItem createExtraItem(int pos, Dictionary dictionary, LanguageInfo languageTo) {
        // An item is disabled only when the dictionary has exactly one list and that list is
        // unavailable. With a count of 1 and list 0 unavailable it is disabled; with a count of 3
        // it is enabled whatever the lists' state.
        final boolean enabled = dictionary.getListCount() != 1 || dictionary.isListAvailable(0);
        return new ExtraItem(enabled, pos, CoreUtils.getLocalizedLabel(dictionary, languageTo));
    }

    @Override
    public boolean isTextAllowed(Context context, Dictionary dictionary) {
        // The second test compares the localized title built by getAppTitle, so whether it matches
        // depends on resource text.
        return (dictionary.getCurrentWordList().getType() == JNIEngine.eWordListType.ARTICLES_HIDE_INFO) || "Hide blocks help".equals(getAppTitle(dictionary, context));
    }

    @Override
    public boolean isListEnabled(int dictResId) {
        // Every list resource is enabled except the single id 771.
        return dictResId != 771;
    }

    @Override
    public boolean showsTutorial() {
        return false;
    }

    @Override
    public String getDemoBuyInfo(Activity activity) {
        // Chooses the content type from the session bound to this activity, not from the default
        // session.
        switch (LaunchApplication.getInstance().getSessionFor(activity).getDictionaryType()) {
            case VERBTABELLEN:
                // Each add-on text is part1 formatted with the in-app-buy label, then a space,
                // then part2. The plain dictionary uses the superclass text.
                return activity.getString(activity.getResources().getIdentifier("demo_vertabellen_buy_info_part1", "string", activity.getPackageName()),
                        activity.getString(R.string.in_app_buy))
                        + " " + activity.getString(activity.getResources().getIdentifier("demo_vertabellen_buy_info_part2", "string", activity.getPackageName()));
            case AEB:
                return activity.getString(activity.getResources().getIdentifier("demo_aeb_buy_info_part1", "string", activity.getPackageName()),
                        activity.getString(R.string.in_app_buy))
                        + " " + activity.getString(activity.getResources().getIdentifier("demo_aeb_buy_info_part2", "string", activity.getPackageName()));
            case GRAMMATIK:
                return activity.getString(activity.getResources().getIdentifier("demo_grammatik_buy_info_part1", "string", activity.getPackageName()),
                        activity.getString(R.string.in_app_buy))
                        + " " + activity.getString(activity.getResources().getIdentifier("demo_grammatik_buy_info_part2", "string", activity.getPackageName()));
            default:
                return super.getDemoBuyInfo(activity);
        }
    }

    @Override
    public String getSubtitleForDictionary(Dictionary dictionary, Context context, WordItem item) {
        // Branches on LanguageCode.current() rather than on the session's dictionary type.
        switch (LanguageCode.current()) {
            case VERBTABELLEN:
            case AEB:
                final int localeCode = CoreUtils.getLocaleCode();
                // Verb tables and AEB share engine info field 11, read for the current locale.
                return dictionary.getEngineInfo().getString(localeCode, 11);
            case GRAMMATIK:
                // Grammar content shows the localized name of the current product's source
                // language, taken from the "lang_<code>" string.
                return AppUtils.getStringByName("lang_" + LanguageInfo.fromIsoCode(
                        LaunchApplication.getCurrentProduct().langFrom).code);
            default:
                return super.getSubtitleForDictionary(dictionary, context, null);
        }
    }

    @Override
    public String getAppTitle(Dictionary dictionary, Context context) {
        // Add-on titles come from named resources. Verb tables also append the superclass title,
        // while AEB joins two of its own strings.
        switch (LanguageCode.current()) {
            case VERBTABELLEN:
                return context.getString(context.getResources().getIdentifier("vertabellen", "string", context.getPackageName()))
                        + " " + super.getAppTitle(dictionary, context);
            case AEB:
                return context.getString(context.getResources().getIdentifier("aeb", "string", context.getPackageName()))
                        + " " + context.getString(context.getResources().getIdentifier("typical_errors", "string", context.getPackageName()));
            case GRAMMATIK:
                return context.getString(context.getResources().getIdentifier("grammatik", "string", context.getPackageName()));
            default:
                // School products in the school edition get a fixed title. This id list matches
                // the one in isSchoolProduct.
                if (isSchoolEdition() && Arrays.asList("12151", "12152", "12153", "12154").contains(LaunchApplication.getCurrentProduct().id)) {
                    return AppUtils.getStringByName("school_dictionary");
                } else {
                    // Otherwise the title is the menu prefix plus the short title from engine info
                    // field 5. The dictionary's own name is used when that field is empty.
                    final String shortTitle = dictionary.getEngineInfo().getString(CoreUtils.getLocaleCode(), 5);
                    return context.getString(R.string.shdd_menu_dict) + " "
                            + (TextUtils.isEmpty(shortTitle) ? dictionary.getName(context)
                            : shortTitle);
                }
        }
    }

    @Override
    public final int getDownloadLabelRes(Context context, boolean heavyEnabled, CatalogProduct product) {
        // heavyEnabled selects the "download_" key; otherwise the "downloaded_" key is used.
        switch (LanguageCode.fromProduct(product)) {
            case VERBTABELLEN:
                return context.getResources().getIdentifier(heavyEnabled ? "download_vertabellen" : "downloaded_vertabellen", "string", context.getPackageName());
            case AEB:
                return context.getResources().getIdentifier(heavyEnabled ? "download_aeb" : "downloaded_aeb", "string", context.getPackageName());
            case GRAMMATIK:
                return context.getResources().getIdentifier(heavyEnabled ? "download_grammatik" : "downloaded_grammatik", "string", context.getPackageName());
            default:
                return super.getDownloadLabelRes(context, heavyEnabled, product);
        }
    }

    @Override
    public final int getLaunchLabel(CatalogProduct product) {
        // Only a German UI locale gets these launch labels; every other locale keeps the
        // superclass label.
        if (CoreUtils.getLocale() != LanguageInfo.German) {
            return super.getLaunchLabel(product);
        }
        Context context = LaunchApplication.getInstance();
        switch (LanguageCode.fromProduct(product)) {
            case VERBTABELLEN:
                return context.getResources().getIdentifier("launch_vertabellen", "string", context.getPackageName());
            case AEB:
                return context.getResources().getIdentifier("launch_aeb", "string", context.getPackageName());
            case GRAMMATIK:
                return context.getResources().getIdentifier("launch_grammatik", "string", context.getPackageName());
            default:
                // Any content type other than the three add-ons gets the dictionary launch label.
                return context.getResources().getIdentifier("launch_worterbuch", "string", context.getPackageName());
        }
    }

    @Override
    public final ActivityMode getActivityMode(AnalyticsEvent target, Activity activity, boolean fromMenu, Class activityClass) {
        // History and Favorites screens, including their subclasses through isAssignableFrom, open
        // as child activities. Every other screen replaces the current one. target and fromMenu do
        // not affect the result.
        return !HistoryActivity.class.isAssignableFrom(activityClass) && !FavoritesActivity.class.isAssignableFrom(activityClass)
                ? ActivityMode.REPLACE_CURRENT_ACTIVITY : ActivityMode.AS_CHILD_ACTIVITY;
    }

    @Override
    public boolean isHideSettingsVisible(DictionarySet dicts) {
        // The hide setting is offered only when the dictionary set has additional info entries.
        return !dicts.getAdditionalInfoList().isEmpty();
    }

    @Override
    public String getSoundImageUrl(String script, int dictId, Context context) {
        // The same bundled image is used whatever the script, dictionary or context.
        return "file:///android_asset/sound/sound_green.png";
    }

    @Override
    public final String processTermsTemplate(Context context, String value) {
        // This is a regex, because replaceAll is used, so the dollar sign and the braces are
        // escaped to match the literal placeholder.
        final String templateKey = "\\$\\{terms_of_use\\}";
        final String termsOfUseTitles[] = getEulaFiles();
        final String termsOfUseLinks[] = getEulaUrls();

        // The titles and URLs are paired by index, so arrays of different length are treated as a
        // configuration error.
        if (termsOfUseLinks.length != termsOfUseTitles.length)
            throw new IllegalStateException("Count of links not equals to count of titles");

        final StringBuilder builder = new StringBuilder();

        // Produces one anchor plus a line break per entry. A school product gets two links and any
        // other product gets one.
        for (int i = 0; i < termsOfUseLinks.length; i++) {
            builder.append(String.format("<a href=\"%s\">%s</a><br/>", termsOfUseLinks[i], termsOfUseTitles[i]));
        }

        // Every placeholder occurrence is replaced before the superclass applies its own
        // processing.
        return super.processTermsTemplate(context, value.replaceAll(templateKey, builder.toString()));
    }

    @Override
    public boolean usesCustomColors() {
        return true;
    }

    @Override
    public boolean showsTermsOfUse() {
        return true;
    }

    @Override
    public String[] getEulaFiles() {
        final CatalogProduct product = LaunchApplication.getCurrentProduct();
        // Must stay aligned with getEulaUrls: a school product gives two titles, and anything
        // else, including a missing product, gives one.
        return (product != null && isSchoolProduct(product)) ? new String[]{AppUtils.getStringByName("terms_of_use_lite"), AppUtils.getStringByName("terms_of_use_lite_extra")}
                : new String[]{LaunchApplication.getInstance().getString(R.string.terms_of_use)};
    }

    @Override
    public String[] getEulaUrls() {
        final CatalogProduct product = LaunchApplication.getCurrentProduct();
        // Same product test as getEulaFiles, so both arrays always have matching lengths.
        return (product != null && isSchoolProduct(product))
                ? new String[]{
                        "http://de.brand.example/shop/nutzungsbedingungen_de.do",
                        "http://de.brand.example/daten/landingpages/schuelerwoerterbuch-2016/Nutzungsbedingungen-APP-Schuelerwoerterbuch.pdf"}
                : new String[]{
                        "http://de.brand.example/shop/nutzungsbedingungen_de.do"};
    }

    @Override
    public boolean showsNews() {
        return !isSchoolEdition();
    }

    @Override
    public boolean isRestorePurchaseEnabled() {
        return !isSchoolEdition();
    }

    @Override
    public boolean showsCatalogBanner() {
        return false;
    }

    @Override
    public boolean showsFeedback() {
        return false;
    }

    @Override
    public boolean showsCatalog() {
        return !isSchoolEdition();
    }

    @Override
    public void onHistoryCleared(Context context, HistoryTable table) {
        // The table is handed to the runnable passed to the confirmation dialog rather than
        // cleared here.
        DialogHelper.showYesNoDialog(context, AppUtils.getStringByName("history_clear_dialog_msg_all"), new DeferredCallRunnable(this, table));
    }

    @Override
    public String getIvsMyName(Context context) {
        // Fills the %brand% placeholder in the ivs_my string with a fixed name.
        return context.getString(R.string.ivs_my).replace("%brand%", "Example Brand");
    }

    @Override
    public boolean hasWordForms(WordItem wi, InputController controller) {
        WordFormsDetector.getInstance();
        // Languages supported by WordFormsDetector go through the detector. For those, only
        // entries that are not classified as non-verbs are checked. An entry whose category is "n"
        // returns false without asking the detector.
        if (WordFormsDetector.isLanguageSupported(wi.getLanguagePair().getSource())) {
            if (!isNonVerbEntry(wi)) {
                WordFormsDetector.getInstance();
                if (WordFormsDetector.hasWordForms(wi)) {
                    return true;
                }
            }
            return false;
        } else {
            // Unsupported languages fall back to the morphology checker, using the base form that
            // the input controller derives.
            final String baseFormText = controller.getBaseForm(wi);
            return MorphologyChecker.hasWordForms(baseFormText, wi);
        }
    }

    @Override
    public String getAbbreviationStyle(AbbreviationBlock r, boolean abbr) {
        if (abbr) {
            // Splits on a comma followed by any number of spaces, after trimming. "vt, vi" becomes
            // {vt, vi}.
            Set<String> partsOfSpeech = new HashSet<String>(Arrays.asList(r.text.trim().split(",[ ]*")));
            // Colours only when every part is in ignoredWordTypes. "vt, vi" is coloured, while
            // "vt, vpr" goes to the superclass because vpr is absent.
            if (ignoredWordTypes.containsAll(partsOfSpeech)) {
                return "color:".concat(highlightColor).concat(";");
            }
        }
        return super.getAbbreviationStyle(r, abbr);
    }

    @Override
    protected void bindHighlight(ItemViewHolder holder, WordItem item) {
        // Locked Grammatik entries show a lock icon in trial mode
        if (LaunchApplication.getInstance().getSession().getDictionaryType() == LanguageCode.GRAMMATIK && holder.lockIcon != null
                && LaunchApplication.isDemoLicense() && item.isLocked()) {
            holder.lockIcon.setImageResource(R.drawable.lock);
            holder.lockIcon.setVisibility(View.VISIBLE);
        } else {
            // This branch covers every case that is not a locked grammar entry in demo mode,
            // including holders without a lock icon.
            super.bindHighlight(holder, item);
        }
    }

    @Override
    public void bindItem(ItemViewHolder holder, WordItem item, ItemHighlight infoCache, Dictionary dictionary) {
        // The superclass binding runs first, and grammar mode then adjusts the article view on top
        // of it.
        super.bindItem(holder, item, infoCache, dictionary);
        if (LaunchApplication.getInstance().getSession().getDictionaryType() == LanguageCode.GRAMMATIK) {
            if (!TextUtils.isEmpty(item.getLabelText())) {
                int articleLen = item.getLabelText().length();
                Spannable boldSpan = new SpannableString(item.getLabelText());
                // Despite the variable name, the span only scales the label to 70% size. Flag 33
                // is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at the edges is not
                // scaled.
                boldSpan.setSpan(new RelativeSizeSpan(0.7f), 0, articleLen, 33);
                holder.articleView.setText(boldSpan);
                holder.articleView.setVisibility(View.VISIBLE);
            } else {
                // Outside grammar mode the article view keeps whatever the superclass set.
                holder.articleView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void bindWordItemView(ItemViewHolder holder, WordItem wi, Context context, InputController inputController, ItemHighlight infoCache, CharSequence pronunciation, CharSequence highlight)
    {
        // Binds the whole row itself without calling the superclass. The holder's language pair
        // and direction both receive the same pair.
        holder.languagePair = wi.getLanguagePair();
        holder.direction = wi.getLanguagePair();
        holder.globalIndex = wi.getRealGlobalIndex();

        CoreUtils.updateButtonVisibility(wi, holder);

        // Show the sound icon when a sound exists for the entry
        if (inputController.getSoundManager().findSound(wi.getLanguagePair()) != null) {
            // The highlight is applied only when the sound manager finds a sound for the item's
            // language pair.
            holder.applyHighlight(infoCache, wi);
        }

        // Highlighted text, when supplied, replaces the plain word in the title.
        if (highlight != null) {
            holder.titleView.setText(highlight);
        } else {
            holder.titleView.setText(wi.getWord());
        }

        if (pronunciation != null) {
            holder.pronunciationView.setVisibility(View.VISIBLE);
            holder.pronunciationView.setText(pronunciation);
        } else {
            holder.pronunciationView.setVisibility(View.GONE);
        }

        // The extra view is hidden for every item this method binds.
        holder.extraView.setVisibility(View.GONE);

        // The tags view is set only in grammar mode. There it shows the category of the item
        // variant from findItemVariant, and only for items that have an article. Outside grammar
        // mode the tags view is not touched here.
        if (LaunchApplication.getInstance().getSession().getDictionaryType() == LanguageCode.GRAMMATIK) {
            if (wi.hasArticle()) {
                final String tags = findItemVariant(wi).getCategory();
                if (!TextUtils.isEmpty(tags)) {
                    holder.tagsView.setText(tags);
                    holder.tagsView.setVisibility(View.VISIBLE);
                } else {
                    holder.tagsView.setVisibility(View.GONE);
                }
            } else {
                holder.tagsView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public Collection createInputMethods(ActionBarActivity activity, InputController inputController, VisibilityListener inputContainer) {
        // Plain dictionary content keeps the superclass input methods. Every add-on gets exactly
        // voice input and pen-reader input.
        return LaunchApplication.getInstance().getSession().getDictionaryType() == LanguageCode.DICTIONARY ?
                super.createInputMethods(activity, inputController, inputContainer)
                : Arrays.asList((InputMethod) new VoiceInput(activity, inputController),
                new PenReaderInput(inputContainer, activity, inputController));
    }

    @Override
    public List filterActivities(Activity activity, List languages) {
        // Marks a non-school product running inside the school edition.
        final boolean regularProductInSchool = isSchoolEdition() && LaunchApplication.getCurrentProduct() != null
                && !isSchoolProduct(LaunchApplication.getCurrentProduct());

        // The fixed GameMode entry stays only for such a product or with an Advanced license. A
        // school product without an Advanced license loses it. The passed list is modified in
        // place and then returned.
        if (!regularProductInSchool && !isAdvancedLicensed(activity)) {
            languages.remove(GameMode.PONS);
        }
        return languages;
    }

    @Override
    public void onDictionaryChanged(Dictionary d) {
        if (this.isGrammarMode()) {
            // In grammar mode each dictionary change resets the selected list to the dictionary's
            // default list index.
            d.selectListIndex(d.getDictionarySettings().getDefaultListIndex());
        }
    }

    private static boolean isSchoolProduct(CatalogProduct product) {
        // Uses the same four product ids as the school check in getAppTitle.
        return Arrays.asList("12151", "12152", "12153", "12154").contains(product.id);
    }

    @Override
    public boolean isControlVisible(ControlBlock transitionObject, WordItem wi, InputController inputController) {
        // Without a sound manager none of the overrides below apply.
        if (inputController.getSoundManager() == null) {
            return super.isControlVisible(transitionObject, wi, inputController);
        }

        // The sound button is forced visible for any item with a real global index, meaning one
        // that is not -1.
        if ("sound_button".equals(transitionObject.name) && wi.getRealGlobalIndex() != -1) {
            return true;
        }
        // Matches any control name that has at least one character after "wordforms_".
        if (transitionObject.name.matches("wordforms_.+")) {
            WordFormsDetector.getInstance();
            if (WordFormsDetector.isLanguageSupported(wi.getLanguagePair().getSource())) {
                // For supported languages only "wordforms_button" and the control whose suffix
                // after the first underscore is "verb" qualify. "wordforms_noun" has the suffix
                // "noun", so it falls through to the superclass.
                if (("wordforms_button".equals(transitionObject.name)
                        || "verb".equals(transitionObject.name.substring(transitionObject.name.indexOf('_') + 1))) && !isNonVerbEntry(wi)) {
                    WordFormsDetector.getInstance();
                    if (WordFormsDetector.hasWordForms(wi)) {
                        return true;
                    }
                }
            } else if (MorphologyChecker.hasWordForms(inputController.getBaseForm(wi), wi)) {
                return true;
            }
        }
        // This method only adds cases that return true; the superclass still decides all the rest.
        return super.isControlVisible(transitionObject, wi, inputController);
    }

    private static boolean isNonVerbEntry(WordItem wi) {
        // True only when the category is non-empty, is not in the verb list and is not the single
        // extra verb form. "adj" gives true, while an empty category and "vr" both give false, so
        // entries without a category are treated like verbs.
        return !TextUtils.isEmpty(wi.getCategory()) &&
                !((List) wordTypeGroups.get("verb")).contains(wi.getCategory())
                && !"vt, vi (pt, pp)".equals(wi.getCategory());
    }

    @Override
    public final CloseButtonStyle getCloseStyle() {
        boolean hasAdvanced = false;
        // Before the session is ready the style stays Open.
        if (LaunchApplication.getInstance().isSessionReady()) {
            final int dictId = CoreUtils.getLanguageId(LanguageInfo.German.code);
            final String s = LaunchApplication.getInstance().getSession().getDictionary().getEngineInfo().getString(dictId, 5);
            // Engine info field 5 for German is compared case-insensitively, so "advanced" and
            // "PREMIUM" both give the Close style.
            hasAdvanced = "Advanced".equalsIgnoreCase(s) ||
                    "Premium".equalsIgnoreCase(s);
        }
        return hasAdvanced ? CloseButtonStyle.Close : CloseButtonStyle.Open;
    }

    @Override
    public boolean isHideBlocksEnabled() {
        return true;
    }

    @Override
    public boolean isRateAppEnabled() {
        return false;
    }

    @Override
    public boolean showsAds() {
        return false;
    }

    @Override
    public boolean isShareEnabled() {
        return false;
    }

    @Override
    public boolean opensDrawerInitially() {
        return isSchoolEdition();
    }

    @Override
    public boolean isFlashcardEnabled() {
        return true;
    }

    @Override
    public String getDrawerGravity() {
        return "left";
    }

    @Override
    public boolean isGrammarMode() {
        return LaunchApplication.getInstance().getSession().getDictionaryType() == LanguageCode.GRAMMATIK;
    }

    @Override
    public boolean showsSplash() {
        return false;
    }

    @Override
    public List getSupportedModes() {
        // The superclass list is changed in place; the school edition removes the anagram search
        // mode.
        final List list = super.getSupportedModes();
        if (isSchoolEdition()) {
            list.remove(SearchMode.ANAGRAM);
        }
        return list;
    }

    @Override
    public final int getVerbTablesIconId() {
        // The special icon needs both the school edition and a German package with English, French
        // or Spanish.
        return isSchoolEdition() && hasFullGermanPackage() ?
                AppUtils.getResourceId("verbtables") : super.getVerbTablesIconId();
    }

    @Override
    public String getServerUrl() {
        return "https://ivs.brand.example/application/";
    }

    @Override
    public String getSerialPath() {
        return "pons/serial";
    }

    @Override
    public boolean hidesDirectionPanel() {
        return LaunchApplication.getInstance().getSession().getDictionaryType() == LanguageCode.GRAMMATIK;
    }

    @Override
    public int getSettingsItemLayout() {
        return R.layout.mflashcard_settings_item_details;
    }

    @Override
    public int getFlashcardInfoRes() {
        return LaunchApplication.getAppResources()
                .getIdentifier("flashcard_dialog_info", "string", LaunchApplication.getInstance().getPackageName());
    }

    @Override
    public boolean isRegisterEnabled() {
        return false;
    }

    @Override
    public boolean isSerialEnabled() {
        return true;
    }

    @Override
    public Pair getTitlePair(Context context, String message, CatalogProduct... products) {
        // In the school edition a single product gets no title, only the message.
        if (isSchoolEdition() && products.length == 1) {
            return new Pair(null, message);
        }
        return super.getTitlePair(context, message, products);
    }

    @Override
    public List getTabRows() {
        // Four fixed row labels, returned in this order.
        return Arrays.asList("\u223c", "\u223cs", "\u223cr", "\u223cm");
    }

    @Override
    public LanguageCode getContentType(CatalogProduct product) {
        // The product's text parts joined with spaces are searched case-sensitively. The first
        // match wins in this order, so a name containing both "Verbtabellen" and "Grammatik" is
        // VERBTABELLEN.
        final String productName = product.getText(" ");
        if (productName.contains("Verbtabellen"))
            return LanguageCode.VERBTABELLEN;
        if (productName.contains("Auf einen Blick"))
            return LanguageCode.AEB;
        if (productName.contains("Grammatik"))
            return LanguageCode.GRAMMATIK;
        return super.getContentType(product);
    }

    @Override
    public String getSupportEmail() {
        return "kundenservice@brand.example";
    }

    @Override
    public final CharSequence getFilterLabel(FilterCategory category, DrawerItem item) {
        // The drawer item's own title is used whatever the category.
        return item.title;
    }

    @Override
    public String[] getSerialMessages(Activity activity, SerialResponse error) {
        // Two statuses get a localized message-and-title pair; every other status uses the
        // superclass messages.
        switch (error.getStatus()) {
            case INVALID:
                return new String[]{activity.getString(R.string.enter_serial_invalid),
                        AppUtils.getStringByName("enter_serial_invalid_title")};
            case MAX_USERS_EXCEEDED:
                return new String[]{activity.getString(R.string.enter_serial_max_users_exceeded),
                        AppUtils.getStringByName("enter_serial_max_users_exceeded_title")};
            default:
                return super.getSerialMessages(activity, error);
        }
    }

    @Override
    public String getSerialAcceptedText(Context context, String error, List products) {
        // Applies only to a single product in the school edition. products holds CatalogProduct
        // elements behind a raw type.
        if (isSchoolEdition() && products.size() == 1) {
            // The message includes the formatted size of the product's dictionary, obtained with
            // findDict(false).
            final StringBuilder builder = new StringBuilder(AppUtils.formatString("enter_serial_accepted_permanently_with_size",
                    new Object[]{AppUtils.formatFileSize(((CatalogProduct) products.get(0)).findDict(false).getSize())}));
            // A non-empty error is appended as the temporary-acceptance note.
            if (!TextUtils.isEmpty(error))
                builder.append(" ").append(AppUtils.formatString("enter_serial_accepted_temporary_extra", new Object[]{error}));
            return builder.toString();
        } else {
            return super.getSerialAcceptedText(context, error, products);
        }
    }

    @Override
    public String getFindOnPageText(Context context, boolean onDictionaryPage) {
        // A German UI off the dictionary page gets its own text; everything else gets the generic
        // find-on-page string.
        return context.getString(!onDictionaryPage && LanguageInfo.German.equals(CoreUtils.getLocale())
                ? context.getResources().getIdentifier("find_on_not_dictionary_page", "string", context.getPackageName())
                : R.string.find_on_page);
    }

    @Override
    public boolean showsEnglishExtras() {
        return isSchoolEdition() && isLanguageAvailable(LanguageInfo.English);
    }

    @Override
    public WordItem findWordInCatalog(DictionarySet set, WordItem wi, int oldState, InputController inputController) {
        // Grammar mode replaces the catalog lookup with the item variant from the branding
        // singleton, ignoring set, oldState and the controller.
        if (LaunchApplication.getInstance().getSession().getDictionaryType() == LanguageCode.GRAMMATIK) {
            return BrandingConfig.getInstance().findItemVariant(wi);
        } else {
            return super.findWordInCatalog(set, wi, oldState, inputController);
        }
    }

    @Override
    public String getMorphCopyright(MorphInfo morphInfo) {
        if (!isSchoolEdition()) {
            return super.getMorphCopyright(morphInfo);
        } else {
            final StringBuilder builder = new StringBuilder();
            // The language key is converted to an id, then to a LanguageInfo, and its code selects
            // the localized language name. A fixed credit line follows after the line break.
            builder.append("Flexionsfunktion ").append(AppUtils.getStringByName("lang_" + LanguageInfo.fromCode(CoreUtils.getLanguageId(morphInfo.getLanguageKey())).code)).append("<br/>")
                   .append("von Example Vendor, 2003-2016");
            return builder.toString();
        }
    }

    @Override
    public boolean isHistoryEnabled() {
        return true;
    }

    @Override
    public final int[] getSearchTypes() {
        // Three fixed search type ids, returned in this order.
        return new int[]{0, 3, 11};
    }

    @Override
    public String getWordText(WordItem item) {
        // An item with a category gets its title from TitleFormatter, built from the word, the
        // category and the label; without a category the plain word is used.
        return TextUtils.isEmpty(item.getCategory()) ? item.getWord()
                : TitleFormatter.format(item.getWord(), item.getCategory(), item.getLabelText());
    }

    @Override
    public String selectAddress(String wordForms[], CatalogProduct product) {
        if (!isSchoolEdition()) {
            return super.selectAddress(wordForms, product);
        }
        // Add-on products prefer the Verbtabellen entry
        switch (LanguageCode.fromProduct(product)) {
            case VERBTABELLEN:
            case AEB:
            case GRAMMATIK:
                for (String form : wordForms) {
                    if (form.contains("verbtabellen"))
                        return form;
                }
                break;
        }
        // Reached by plain dictionary products and by add-ons with no matching form. wordForms
        // must be non-empty here, otherwise indexing [0] throws.
        return wordForms[0];
    }

    @Override
    public CharSequence getWordTitle(WordItem wordItem, Context context) {
        // Only grammar mode bypasses the superclass and shows the bare word.
        if (LaunchApplication.getInstance().getSession().getDictionaryType() != LanguageCode.GRAMMATIK) {
            return super.getWordTitle(wordItem, context);
        }
        return wordItem.getWord();
    }

    @Override
    public boolean isArticleNavigable(WordItem entry) {
        // Only an entry whose word is exactly "Impressum" is excluded.
        return !"Impressum".equals(entry.getWord());
    }

    @Override
    public String getPassThroughValue(String wordType) {
        // Reverse lookup through wordTypeGroups: "vt, vi" gives "verb" and "n" gives "noun". A
        // value found in no group, such as "prep", is returned unchanged.
        for (Object o : wordTypeGroups.keySet()) {
            final String key = (String )o;
            if (((List )wordTypeGroups.get(key)).contains(wordType))
                return key;
        }
        return wordType;
    }

    @Override
    public boolean shouldOpenDrawerOnStart(Context context) {
        final SharedPreferences prefs = AppState.getPreferences(context);
        // The stored flag defaults to true, so the first call in the school edition returns true.
        // Outside the school edition the result is always false.
        final boolean prevState = isSchoolEdition() && prefs.getBoolean("WAS_DRAWER_PREVIOUSLY_OPENED", true);
        // The flag is cleared on every call, whatever the edition. After the first call every
        // later call returns false, even if the school edition becomes active afterwards.
        prefs.edit().putBoolean("WAS_DRAWER_PREVIOUSLY_OPENED", false).apply();
        return prevState;
    }

    @Override
    public String getCatalogTitle() {
        // The school edition shows the all-apps title. Otherwise a catalog with one fixed id shows
        // the shop title, and any other catalog shows the default catalog label.
        return isSchoolEdition() ? AppUtils.getStringByName("all_apps")
                : "865".equals(ProductCatalog.getInstance().getId()) ?
                AppUtils.getStringByName("shop") :
                AppUtils.getString(R.string.drawer_item_catalog);
    }

    @Override
    public String getBrandTitle() {
        return isSchoolEdition() ? AppUtils.getStringByName("my_apps") : super.getBrandTitle();
    }

    @Override
    public String getDefaultLanguage() {
        // The inversion is deliberate in effect: the school edition keeps the superclass default,
        // and every other edition defaults to German.
        return isSchoolEdition() ? super.getDefaultLanguage() : LanguageInfo.German.code;
    }

    @Override
    public boolean isSoundAllowed() {
        return LaunchApplication.getInstance().getSession().getDictionaryType() != LanguageCode.GRAMMATIK;
    }

    @Override
    public String getAboutFooter(Context context) {
        return "";
    }

    @Override
    public String getTagNewText() {
        // Upper-casing with Locale.ENGLISH makes the result independent of the device locale; for
        // example, the Turkish dotted i would otherwise change the output.
        return AppUtils.getString(R.string.tag_new).toUpperCase(Locale.ENGLISH);
    }

    @Override
    public ImageView getArrowView(ItemViewHolder holder) {
        // The holder's sound icon doubles as the arrow view.
        return holder.soundIcon;
    }

    @Override
    public String loadHideBlocksHtml(String content) {
        if (isSchoolEdition()) {
            try {
                // For locale "de" and a product with id X, the first file tried is
                // hideblocks/de.X.html.
                String fileName = CoreUtils.getLocale().code + "." + LaunchApplication.getCurrentProduct().id + ".html";
                try {
                    content = AppUtils.readAll(LaunchApplication.getInstance().getAssets().open("hideblocks/" + fileName));
                } catch (IOException e) {
                    // If the product-specific file is missing, the locale-only file is tried next.
                    content = AppUtils.readAll(LaunchApplication.getInstance().getAssets().open(
                            "hideblocks/" + CoreUtils.getLocale().code + ".html"));
                }
            } catch (IOException e1) {
                try {
                    // If both locale-based files fail, the catalog's locale name selects the last
                    // candidate.
                    content = AppUtils.readAll(LaunchApplication.getInstance().getAssets().open("hideblocks/" +
                            ProductCatalog.getInstance().getLocaleName() + ".html"));
                } catch (IOException e2) {
                    // no help file found; the given content is kept
                }
            }
        }
        // Outside the school edition, or when no file opens, the caller's content is returned
        // unchanged.
        return content;
    }

    @Override
    public String getSoundCredits(SoundInfo word) {
        if (!isSchoolEdition())
            return super.getSoundCredits(word);
        else {
            final StringBuilder builder = new StringBuilder();
            // The language name comes from the localized string for the sound's source language.
            final String languageName = AppUtils.getStringByName("lang_" + word.getLanguagePair().getSource().code);
            builder.append("Sprachausgabe ").append(languageName).append("<br/>").append("von ");
            final int partnerBrand = VoiceBrand.PARTNER;
            final JNIEngine engine = word.getEngine();
            // The engine's native brand value indexes VoiceBrand.brandCodes(). When that entry
            // equals VoiceBrand.PARTNER the first fixed name is credited; any other entry credits
            // the second.
            builder.append(partnerBrand == VoiceBrand.brandCodes()[engine.nativeEngine.getBrand(engine.nativeEngine.getId())]
                    ? "Example Brand" : "Example Vendor");
            return builder.toString();
        }
    }
}
