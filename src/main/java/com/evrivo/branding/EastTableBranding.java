package com.evrivo.branding;

import android.content.SharedPreferences;

import com.jalnovex.dictionary.french.ThemeChooser;
import com.jalnovex.dictionary.french.catalog.Product2;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.LanguageInfo;
import com.evrivo.core.WordItem;
import com.evrivo.core.importer.HistoryList;
import com.evrivo.wrappers.engine.JNIEngine;

public final class EastTableBranding extends BrandingConfig {
    @Override
    public final String getDisplayText(WordItem item) {
        // The variant is joined to the text only when present, so plain items show their text
        // alone.
        return item.hasVariant() ? HistoryList.join(item.getText(), item.getVariant()) : item.getText();
    }

    @Override
    public final boolean usesEastLayout() {
        return true;
    }

    @Override
    public final ThemeChooser getSearchHelper() {
        return null;
    }

    @Override
    public final boolean supportsWordLists() {
        return true;
    }

    @Override
    public final boolean shouldUpdateTable(SharedPreferences shPref, final Product2 product,
                                          final String prefixUid) {
        // Either side of the language pair being an east language is enough to take the once-only
        // path.
        if (JNIEngine.EAST_LANGUAGES.contains(LanguageInfo.getByCode(product.langFrom)) ||
                JNIEngine.EAST_LANGUAGES.contains(LanguageInfo.getByCode(product.langTo))) {
            // east language dictionaries update the table only once per prefix
            if (shPref.contains("TABLE_EAST_ALREADY_UPDATED_PREFIX_" + prefixUid)) {
                return false;
            } else {
                // The flag is written before true is returned, so only the first call per
                // prefixUid answers true. apply() saves it asynchronously.
                shPref.edit().putBoolean("TABLE_EAST_ALREADY_UPDATED_PREFIX_" + prefixUid, true).apply();
                return true;
            }
        }
        // All other language pairs keep the base rule unchanged.
        return super.shouldUpdateTable(shPref, product, prefixUid);
    }

    @Override
    public final boolean isSwipeEnabled() {
        return true;
    }

    @Override
    public final int[] getVisibleTabs() {
        boolean containsEastLanguage = JNIEngine.EAST_LANGUAGES.contains(LanguageInfo.getByCode(LaunchApplication
                .getCurrentProduct().langFrom)) || JNIEngine.EAST_LANGUAGES
                .contains(LanguageInfo.getByCode(LaunchApplication.getCurrentProduct().langTo));
        // Pairs with an east language show tabs 0 and 1, and all others show only tab 0.
        if (containsEastLanguage) {
            return new int[]{0, 1};
        } else {
            return new int[]{0};
        }
    }
}
