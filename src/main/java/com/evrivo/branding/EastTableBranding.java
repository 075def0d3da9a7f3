/*
 * Adapts branding for dictionaries where the source or target language is listed in
 * JNIEngine.EAST_LANGUAGES. Such products allow a table update only once per prefix, tracked in
 * SharedPreferences, and gain a second search type. All other products fall back to the base
 * class. Word text joins the word with its secondary text when present.
 */
package com.evrivo.branding;

import android.content.SharedPreferences;

import com.jalnovex.dictionary.french.ThemeChooser;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.LanguageInfo;
import com.evrivo.core.WordItem;
import com.evrivo.core.importer.HistoryList;
import com.evrivo.wrappers.engine.JNIEngine;

public final class EastTableBranding extends BrandingConfig {
    @Override
    public final String getWordText(WordItem item) {
        // Secondary text, when present, is joined to the word through HistoryList.combine;
        // otherwise the bare word is returned.
        return item.hasSecondaryText() ? HistoryList.combine(item.getWord(), item.getSecondaryText()) : item.getWord();
    }

    @Override
    public final boolean isLayoutAlt() {
        return true;
    }

    @Override
    public final ThemeChooser getThemeChooser() {
        // No theme chooser is provided, so callers receive null.
        return null;
    }

    @Override
    public final boolean isWordListVisible() {
        return true;
    }

    @Override
    public final boolean handlePreference(SharedPreferences shPref, final CatalogProduct product,
                                          final String prefixUid) {
        // A product counts as East if either its langFrom or its langTo maps to an East language.
        if (JNIEngine.EAST_LANGUAGES.contains(LanguageInfo.fromIsoCode(product.langFrom)) ||
                JNIEngine.EAST_LANGUAGES.contains(LanguageInfo.fromIsoCode(product.langTo))) {
            // east language dictionaries update the table only once per prefix
            if (shPref.contains("TABLE_EAST_ALREADY_UPDATED_PREFIX_" + prefixUid)) {
                return false;
            } else {
                // The flag is stored before returning true, and apply() writes it asynchronously.
                shPref.edit().putBoolean("TABLE_EAST_ALREADY_UPDATED_PREFIX_" + prefixUid, true).apply();
                return true;
            }
        }
        return super.handlePreference(shPref, product, prefixUid);
    }

    @Override
    public final boolean isSwipeAllowed() {
        return true;
    }

    @Override
    public final int[] getSearchTypes() {
        // The current product is read twice, once for each language side, and either side matching
        // is enough.
        boolean containsEastLanguage = JNIEngine.EAST_LANGUAGES.contains(LanguageInfo.fromIsoCode(LaunchApplication
                .getCurrentProduct().langFrom)) || JNIEngine.EAST_LANGUAGES
                .contains(LanguageInfo.fromIsoCode(LaunchApplication.getCurrentProduct().langTo));
        if (containsEastLanguage) {
            // East-language products get search types 0 and 1; all others get only 0.
            return new int[]{0, 1};
        } else {
            return new int[]{0};
        }
    }
}
