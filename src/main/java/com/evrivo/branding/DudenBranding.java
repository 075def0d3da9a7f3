/*
 * Configures the app's look and feature set for one product family: most overrides return constant
 * flags, colors and sizes, while the rest depend on the active product read from
 * LaunchApplication. Product ids decide the custom-logo edition, the action-bar color and whether
 * tapped words swap headword and secondary text. Two pieces of state are cached per instance: the
 * article style provider, created on first request, and the theme chooser, rebuilt whenever the
 * active product object changes. Date helpers work on a copy of the given calendar shifted one day
 * back, so the caller's calendar is left untouched.
 */
package com.evrivo.branding;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.support.v7.app.ActionBar;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Pair;
import android.util.TypedValue;
import android.widget.ImageView;

import com.jalnovex.dictionary.french.AppUtils;
import com.jalnovex.dictionary.french.ContentTextKey;
import com.jalnovex.dictionary.french.ContentTextProvider;
import com.jalnovex.dictionary.french.DialogHelper;
import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.Theme;
import com.jalnovex.dictionary.french.ThemeChooser;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.dictionary.ShareActivity;
import com.torvibex.dictionary.TranslationActivity;
import com.torvibex.dictionary.TranslationMorphoActivity;
import com.torvibex.dictionary.WordsActivity;
import com.evrivo.core.BrandingHandler;
import com.evrivo.core.InputController;
import com.evrivo.core.LanguageCode;
import com.evrivo.core.WordItem;
import com.evrivo.translation.AccentReplacement;

import java.util.Calendar;
import java.util.HashMap;

public final class DudenBranding extends BrandingConfig {

    /**
     * Created lazily by getContentTextProvider on the first call and returned unchanged on every
     * later call.
     */
    private ContentTextProvider styleProvider;
    /**
     * Product object the cached theme chooser was built for; getThemeChooser compares it by
     * reference to detect a product change.
     */
    private CatalogProduct currentLicense;

    @Override
    public final String getAccentColor() {
        return "#ffd008";
    }

    /**
     * Builds a new map on each call, keyed by a boxed combining character. Each value pairs a
     * lowercase and an uppercase CSS class name with its rule, which draws a substitute glyph in
     * an :after pseudo-element positioned relative to the letter.
     */
    @Override
    public final HashMap getAccentReplacements() {
        HashMap replacements = new HashMap();
        replacements.put('\u035C', new AccentReplacement( new Pair<String, String>("accent_035C_replace_lc", ".accent_035C_replace_lc:after {content:')';position:absolute;text-indent:0;left:0;right:0;bottom:0;text-align:left;-webkit-transform:rotate(90deg) translate(165%, -19%) scale(.55,.87);}"), new Pair<String, String>("accent_035C_replace_uc", ".accent_035C_replace_uc:after {content:')';position:absolute;text-indent:0;left:0;right:0;bottom:0;text-align:left;-webkit-transform:rotate(90deg) translate(165%, -19%) scale(.55,.87);}")));
        // Some vertical offsets differ when SDK_INT is exactly 19, so these strings are assembled
        // at call time; here the mark sits at bottom:-48% on that level and at -57% on every other
        // level.
        replacements.put('\u0323', new AccentReplacement( new Pair<String, String>("accent_0323_replace_lc", ".accent_0323_replace_lc:after {content:'\u00b7';position:absolute;text-indent:0;left:0;right:0;bottom:-" + (android.os.Build.VERSION.SDK_INT == 19 ? "48" : "57") + "%;text-align:center;}"), new Pair<String, String>("accent_0323_replace_uc", ".accent_0323_replace_uc:after {content:'\u00b7';position:absolute;text-indent:0;left:0;right:0;bottom:-" + (android.os.Build.VERSION.SDK_INT == 19 ? "48" : "57") + "%;text-align:center;}")));
        // Uppercase rules can place the mark higher than lowercase ones: the tilde sits at
        // top:-50% for lowercase and at -62% for uppercase.
        replacements.put('\u0303', new AccentReplacement( new Pair<String, String>("accent_0303_replace_lc", ".accent_0303_replace_lc:after {content:'~';position:absolute;text-indent:0;left:0;right:0;top:-50%;text-align:center;-webkit-transform:scale(.65,.9);}"), new Pair<String, String>("accent_0303_replace_uc", ".accent_0303_replace_uc:after {content:'~';position:absolute;text-indent:0;left:0;right:0;top:-62%;text-align:center;-webkit-transform:scale(.65,.9);}")));
        replacements.put('\u032F', new AccentReplacement( new Pair<String, String>("accent_032F_replace_lc", ".accent_032F_replace_lc:after {content:'\u02D8';position:absolute;text-indent:0;left:-15%;right:0;bottom:-" + (android.os.Build.VERSION.SDK_INT == 19 ? "38" : "32") + "%;text-align:center;-webkit-transform:rotateX(180deg);}"), new Pair<String, String>("accent_032F_replace_uc", ".accent_032F_replace_uc:after {content:'\u02D8';position:absolute;text-indent:0;left:-15%;right:0;bottom:-" + (android.os.Build.VERSION.SDK_INT == 19 ? "38" : "32") + "%;text-align:center;-webkit-transform:rotateX(180deg);}")));
        replacements.put('\u0306', new AccentReplacement( new Pair<String, String>("accent_0306_replace_lc", ".accent_0306_replace_lc:after {content:'\u02D8';position:absolute;text-indent:0;left:-10%;right:0;top:-20%;text-align:center;}"), new Pair<String, String>("accent_0306_replace_uc", ".accent_0306_replace_uc:after {content:'\u02D8';position:absolute;text-indent:0;left:-10%;right:0;top:-32%;text-align:center;}")));
        replacements.put('\u0329', new AccentReplacement( new Pair<String, String>("accent_0329_replace_lc", ".accent_0329_replace_lc:after {content:'\u02cc';position:absolute;text-indent:0;left:0;right:0;bottom:-20%;text-align:center;}"), new Pair<String, String>("accent_0329_replace_uc", ".accent_0329_replace_uc:after {content:'\u02cc';position:absolute;text-indent:0;left:0;right:0;bottom:-20%;text-align:center;}")));
        return replacements;
    }

    @Override
    public final ContentTextProvider getContentTextProvider() {
        if(styleProvider == null) {
            styleProvider = new ArticleStyles();
        }
        return styleProvider;
    }

    /**
     * From here on most feature switches are constants: tips, ads, promo, rating, more-apps,
     * tutorial and news are off, while flashcards, the custom action bar and pronunciation are on.
     */
    @Override
    public final boolean showsTips() {
        return false;
    }

    @Override
    public final boolean showsAds() {
        return false;
    }

    @Override
    public final boolean isFlashcardEnabled() {
        return true;
    }

    @Override
    public final boolean usesCustomActionBar() {
        return true;
    }

    @Override
    public final boolean showsPromo() {
        return false;
    }

    @Override
    public final boolean isRateAppEnabled() {
        return false;
    }

    @Override
    public final boolean showsMoreApps() {
        return false;
    }

    @Override
    public final boolean showsTutorial() {
        return false;
    }

    @Override
    public final int getPreviewPadding() {
        return 20;
    }

    @Override
    public final boolean showsNews() {
        return false;
    }

    @Override
    public final boolean isPronunciationVisible() {
        return true;
    }

    /**
     * SDK levels above 23 get null, so a LegacyBrandingHandler exists only on level 23 and below.
     */
    @Override
    public final BrandingHandler createBrandingHandler() {
        return android.os.Build.VERSION.SDK_INT > 23 ? null : new LegacyBrandingHandler(this);
    }

    @Override
    public final int getLayoutVersion() {
        return 105;
    }

    /**
     * Delegates to the inherited appendStyled with the platform line separator, the part-of-speech
     * list color and StyleSpan(2), which is Typeface.ITALIC.
     */
    @Override
    protected final Spannable getPartOfSpeechLabel(Context context, CharSequence originalTranslation, String partOfSpeech) {
        return appendStyled(originalTranslation, partOfSpeech, System.getProperty("line.separator"), new ForegroundColorSpan(context.getResources().getColor(R.color.part_of_speech_in_list)), new StyleSpan(2));
    }

    @Override
    public final int getLayoutMode() {
        return 1;
    }

    /**
     * The brand is shown for every product except the custom-logo edition.
     */
    @Override
    public final boolean showsBrand() {
        return !isCustomLogoEdition();
    }

    /**
     * Wraps the action-bar logo with a left inset of 6 dp (unit 1 is COMPLEX_UNIT_DIP), converted
     * to pixels and truncated to int. At density 1.5 that is 9 px; at density 2.0 it is 12 px.
     */
    @Override
    public final Drawable getLogoDrawable(ActionBarActivity context) {
        return new InsetDrawable(context.getResources().getDrawable(R.drawable.action_bar_logo), (int) TypedValue.applyDimension(1, 6.0f, context.getResources().getDisplayMetrics()), 0, 0, 0);
    }

    /**
     * The custom-logo edition looks up its logo by resource name at runtime, and getIdentifier
     * returns 0 when no drawable of that name is packaged.
     */
    @Override
    public final int getLogoResource() {
        return isCustomLogoEdition() ? LaunchApplication.getInstance().getResources().getIdentifier("logo_duden_morphomagics", "drawable", LaunchApplication.getInstance().getPackageName()) : super.getLogoResource();
    }

    /**
     * Rebuilt when no chooser exists yet or when the active product is a different object from the
     * recorded one, so switching products changes the action-bar color. The new chooser holds a
     * single default theme and is locked right after creation.
     */
    @Override
    public final ThemeChooser getThemeChooser() {
        if (this.themeChooser == null || LaunchApplication.getCurrentProduct() != this.currentLicense) {
            this.currentLicense = LaunchApplication.getCurrentProduct();
            // The color resource is chosen by name. With no product, the default action-bar
            // background is used. A free product resolves duden_ab_frei, and any other product
            // resolves duden_ab_ followed by its id, so an id of 42 would give duden_ab_42.
            this.themeChooser = new ActionBarStyle(this, new Theme[]{new Theme("default")}, this.currentLicense == null ? R.color.action_bar_background : AppUtils.getColorRes("duden_ab_" + (this.currentLicense.free ? "frei" : this.currentLicense.id)));
            this.themeChooser.lock();
        }
        return this.themeChooser;
    }

    /**
     * For the custom-logo edition or product id 8164, headword and secondary text are swapped in
     * place on the tapped item; if either is null, the item stays unchanged.
     */
    @Override
    public final void onWordTapped(WordItem wordItem) {
        if (isCustomLogoEdition() || (LaunchApplication.getCurrentProduct() != null && "8164".equals(LaunchApplication.getCurrentProduct().id))) {
            String headword = wordItem.getWord();
            String word = wordItem.getSecondaryText();
            if (!(headword == null || word == null)) {
                wordItem.setWord(word);
                wordItem.setSecondaryText(headword);
            }
        }
    }

    /**
     * The HTML is built once and cached in htmlTemplate, so the interface name, base font size and
     * resource strings of the first call stay in it; each call only substitutes the text size.
     */
    @Override
    public final String getBaseHtml(String jsInterfaceName, int textSize) {
        Resources resources = LaunchApplication.getAppResources();
        if (this.htmlTemplate == null) {
            // On load and on every resize, the page reports the scrollHeight of the div with id c
            // to the JavaScript interface. The $fs placeholders set the heading and paragraph
            // font-size percentages.
            this.htmlTemplate = "<html><head><style>html{-webkit-text-size-adjust:none;}body,div{margin:0;padding:0;offset:0;outline:0;}body{font-size:" + getBaseFontSize() + "px;}" + ContentTextProvider.getTextOf(ContentTextKey.ARTICLE_SETTING_PREVIEW) + ContentTextProvider.getText(ContentTextKey.ARTICLE_SETTING_PREVIEW, new Object[0]) + "</style><script>window.onresize = function(e) { " + jsInterfaceName + ".onresize(document.getElementById('c').scrollHeight); };window.onload = window.onresize;</script></head><body><div id='c'><h1 style='font-size:$fs%;color:" + resources.getString(R.string.colorH) + ";'>" + resources.getString(R.string.settings_example_header) + "</h1><p style='font-size:$fs%;color:" + resources.getString(R.string.colorP) + ";'>" + resources.getString(R.string.settings_example_text) + "</p></div></body></html>";
        }
        // The dollar sign is escaped because replaceAll takes a regular expression; with textSize
        // 120, font-size:$fs% becomes font-size:120%.
        return this.htmlTemplate.replaceAll("\\$fs", String.valueOf(textSize));
    }

    @Override
    public final int getMaxLength() {
        return 23;
    }

    /**
     * Shows the day before the given date: the day of month (field 5, Calendar.DATE) and the month
     * name taken from the month string array at the zero-based Calendar.MONTH index (field 2).
     */
    @Override
    public final String[] getFreeUntilLines(Resources resources, Calendar calendar) {
        Calendar previousDay = previousDay(calendar);
        return new String[]{resources.getString(R.string.free_until, new Object[]{Integer.valueOf(previousDay.get(5)), resources.getStringArray(R.array.month)[previousDay.get(2)]})};
    }

    /**
     * Clones first so the caller's calendar is not modified. Adding -1 day rolls over month and
     * year boundaries, so the first of a month yields the last day of the previous month.
     */
    private static Calendar previousDay(Calendar calendar) {
        Calendar calendarCopy = (Calendar) calendar.clone();
        calendarCopy.add(5, -1);
        return calendarCopy;
    }

    /**
     * Uses the same previous day as getFreeUntilLines but formats it as numbers: the day, the
     * month plus one because Calendar.MONTH is zero-based (so the first month reads 1), and
     * Calendar.YEAR (field 1).
     */
    @Override
    public final String getFreeUntilText(Resources resources, Calendar calendar) {
        Calendar yesterday = previousDay(calendar);
        return resources.getString(R.string.free_until_spec, new Object[]{Integer.valueOf(yesterday.get(5)), Integer.valueOf(yesterday.get(2) + 1), Integer.valueOf(yesterday.get(1))});
    }

    /**
     * Free products use the first entry of the input controller's dictionary list as their
     * priority, so that list must hold at least one Integer; other products use the inherited
     * rule.
     */
    @Override
    public final Integer getPriority(InputController inputController, CatalogProduct product) {
        return product.free ? (Integer) inputController.getDictionarySet().getDictionaryList().get(0) : super.getPriority(inputController, product);
    }

    @Override
    public final boolean isCustomLogoLicense() {
        return isCustomLogoEdition();
    }

    /**
     * Static, so it can be checked without an instance; it is true only when a product is active
     * and its id equals 9105.
     */
    public final static boolean isCustomLogoEdition() {
        return LaunchApplication.getCurrentProduct() != null && "9105".equals(LaunchApplication.getCurrentProduct().id);
    }

    @Override
    public final Boolean usesCustomLogo() {
        return Boolean.valueOf(isCustomLogoEdition());
    }

    /**
     * Free licenses are always treated as GRAMMATIK content; other licenses defer to the
     * superclass.
     */
    @Override
    public final LanguageCode getContentType(CatalogProduct license) {
        return license.free ? LanguageCode.GRAMMATIK : super.getContentType(license);
    }

    /**
     * The logo is always set. Words, translation and share screens also hide the title and use the
     * logo as their icon, while every other screen gets a transparent icon with the same 6 dp left
     * inset. Returns true in every case.
     */
    @Override
    public final boolean setupLogo(ActionBarActivity activity) {
        activity.getSupportActionBar().setLogo(getLogoDrawable(activity));
        if ((activity instanceof WordsActivity) || (activity instanceof TranslationActivity) || (activity instanceof ShareActivity)) {
            activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
            activity.getSupportActionBar().setIcon(getLogoDrawable(activity));
        } else {
            activity.getSupportActionBar().setIcon(new InsetDrawable(activity.getResources().getDrawable(R.drawable.transparent), (int) TypedValue.applyDimension(1, 6.0f, activity.getResources().getDisplayMetrics()), 0, 0, 0));
        }
        return true;
    }

    /**
     * The custom-logo edition replaces the title with an ImageView of the named logo drawable,
     * sized wrap-content wide and match-parent high and aligned right (gravity 5 is
     * Gravity.RIGHT). All other products use the inherited setupActionBar.
     */
    @Override
    public final void setupTranslationActivity(TranslationMorphoActivity context) {
        if (isCustomLogoEdition()) {
            ActionBar actionBar = context.getSupportActionBar();
            ImageView imageAb = new ImageView(context);
            imageAb.setImageResource(LaunchApplication.getInstance().getResources().getIdentifier("logo_duden_morphomagics", "drawable", LaunchApplication.getInstance().getPackageName()));
            actionBar.setCustomView(imageAb, new ActionBar.LayoutParams(-2, -1, 5));
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            return;
        }
        super.setupActionBar(context);
    }

    /**
     * Confirmation dialog with no title and button labels looked up by resource name. The callback
     * is passed with the first label and null with the second, so only the first choice runs code
     * here.
     */
    @Override
    public final void showYesNoPrompt(ActionBarActivity activity, String message, Runnable callback) {
        DialogHelper.showConfirmDialog(activity, null, message, false, AppUtils.getStringByName("fortfahren"), callback, AppUtils.getStringByName("abbrechen"), null);
    }
}
