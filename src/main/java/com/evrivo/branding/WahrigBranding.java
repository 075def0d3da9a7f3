/*
 * Styles the Wahrig dictionary. The current word list's label is split into a "WAHRIG" header and
 * a subtitle, and plain mail intents get a subject line. The morphology title format is chosen by
 * German or non-German locale, and text colour is built as CSS with an eight-way shadow outline
 * sized to screen density. The remaining overrides return constants that enable search, sharing,
 * phrasebook, pronunciation and two search types.
 */
package com.evrivo.branding;

import android.content.Context;
import android.content.Intent;

import com.jalnovex.dictionary.french.AppUtils;
import com.jalnovex.dictionary.french.R;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.CoreUtils;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;
import com.evrivo.core.importer.HistoryList;
import com.evrivo.morphology.MorphInfo;

import java.util.Locale;

public final class WahrigBranding extends BrandingConfig {
    @Override
    public final boolean isSearchable() {
        return true;
    }

    @Override
    public final String getBaseFontSize() {
        return "14pt";
    }
    
    @Override
    public final boolean isOpaqueBackground() {
        return true;
    }
    
    @Override
    public final Boolean isEnabled() {
        return true;
    }
    
    @Override
    public final String getBackgroundColor() {
        return "transparent";
    }
    
    @Override
    public final boolean hasShadow() {
        return true;
    }
    
    @Override
    public final Intent getMailIntent(Context act, String url) {
        Intent intent = super.getMailIntent(act, url);
        // A url containing "?" counts as a link, and the base intent is returned unchanged;
        // otherwise the subject is filled from the product name and app version.
        boolean isLink = url.contains("?");
        if (!isLink) {
            intent.putExtra(Intent.EXTRA_SUBJECT, AppUtils.getFormattedString("about_title_wahrig",
                    LaunchApplication.getCurrentProduct().getFormattedText(" ", true), AppUtils.getAppVersion()));
        }
        return intent;
    }
    
    @Override
    public final String getMorphTitleText(Context context, MorphInfo morphInfo) {
        // The lsch string variant is used when the default locale's language is German; both
        // variants get the same wahrig_morpho_title argument.
        return context.getString(Locale.getDefault().getLanguage().equals("de") ? R.string.shdd_translate_morph_title_lsch : R.string.shdd_translate_morph_title,
                AppUtils.getStringByName("wahrig_morpho_title"));
    }
    
    @Override
    public final boolean showsHeaderBorder() {
        return true;
    }
    
    @Override
    public final String getFormattedHeader(Dictionary dict, Context context) {
        // NOTE extract dict title from word list label
        final String label = dict.getCurrentWordList().getLabel(CoreUtils.getLocaleCode(), 1);
        // Any label starting with WAHRIG is shortened to that word; other labels pass through
        // whole.
        return label.startsWith("WAHRIG") ? "WAHRIG" : label;
    }
    
    @Override
    public final String getSubtitleForDictionary(Dictionary dict, Context context, WordItem item) {
        // NOTE extract dict title from word list label if present
        final String label = dict.getCurrentWordList().getLabel(CoreUtils.getLocaleCode(), 1);
        // substring(6) drops the six letters of "WAHRIG", then trim removes spaces, so "WAHRIG
        // Rechtschreibung" gives "Rechtschreibung". Labels without the prefix give null.
        return label.startsWith("WAHRIG") ? label.substring(6).trim() : null;
    }
    
    @Override
    public final boolean isShareEnabled() {
        return true;
    }
    
    @Override
    public final Boolean isPhrasebookEnabled() {
        return true;
    }
    
    @Override
    public final String getWordText(WordItem item) {
        // Unlike EastTableBranding, the extra text is combined without first checking whether it
        // is present.
        return HistoryList.combine(item.getWord(), item.getExtraText());
    }
    
    @Override
    public final String getTextColor(boolean activated) {
        final String radius;
        final String color;
        // Densities of 480 dpi and above get a thinner, darker outline: 0.7px in #747474, against
        // 1px in #9f9f9f below that.
        if (LaunchApplication.getAppResources().getDisplayMetrics().densityDpi >= 480) {
            radius = "0.7px";
            color = "#747474";
        } else {
            radius = "1px";
            color = "#9f9f9f";
        }
        // Begins with a space and "white;", then a text-shadow of eight offsets covering four
        // sides and four diagonals. At lower density it starts "0 1px #9f9f9f, 1px 0 #9f9f9f".
        return " white; " +
        "text-shadow: " +
        "0 " + radius + " " + color + ", " +
        "" + radius + " 0 " + color + ", " +
        "-" + radius + " 0 " + color + ", " +
        "0 -" + radius + " " + color + ", " +
        "" + radius + " " + radius + " " + color + ", " +
        "-" + radius + " -" + radius + " " + color + ", " +
        "-" + radius + " " + radius + " " + color + ", " +
        "" + radius + " -" + radius + " " + color;
    }

    @Override
    public final boolean isPronunciationVisible() {
        return true;
    }
    
    @Override
    public final int[] getSearchTypes() {
        // Search types 0 and 2 are returned for every product, whatever its languages.
        return new int[] {0, 2};
    }
}
