/*
 * Configures the catalog screen on top of BrandingConfig. Search is fixed to wildcard mode with up
 * to 1000 results, no input methods are offered, and content is reported as phrasebook. When the
 * catalog changes, the word list is restored through WordListRestorer. Each override returns a
 * constant or delegates, so there is no shared state and no call order to keep.
 */
package com.evrivo.branding;

import android.content.Context;

import com.jalnovex.dictionary.french.AppUtils;
import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.VisibilityListener;
import com.evrivo.core.DictionaryHolder;
import com.evrivo.core.DictionarySet;
import com.evrivo.core.InputController;
import com.evrivo.core.LanguageCode;
import com.evrivo.core.WordItem;
import com.evrivo.core.history.WordListRestorer;
import com.evrivo.search.SearchMode;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class CatalogBranding extends BrandingConfig {
    @Override
    public final List getSupportedModes() {
        // Arrays.asList returns a fixed-size list, so callers cannot add further modes to it.
        return Arrays.asList(SearchMode.WILDCARD);
    }

    @Override
    public final int getIconSize(Context resCtx, WordItem item) {
        // Items flagged as additional info get an icon size of 0, which means no icon; all other
        // items keep the base class size.
        return item.isAdditionalInfo() ? 0 : super.getIconSize(resCtx, item);
    }

    @Override
    public final int getMaxResults(SearchMode mode) {
        return 1000;
    }

    @Override
    public final Collection createInputMethods(ActionBarActivity car, InputController ic,
                                           VisibilityListener l) {
        // Collections.emptyList is immutable, so callers get no input methods and cannot add any
        // to this list.
        return Collections.emptyList();
    }

    @Override
    public final DictionaryHolder createDictionaryHolder(DictionarySet dict) {
        return new DictionaryHolder(dict);
    }

    @Override
    public final String getCatalogTitle() {
        return AppUtils.getAppString(R.string.drawer_item_catalog);
    }

    @Override
    public final void onCatalogChanged(InputController ic) {
        // Hands the controller to WordListRestorer on every catalog change instead of keeping the
        // current list.
        WordListRestorer.restore(ic);
    }

    @Override
    public final boolean isTitleHidden() {
        return false;
    }

    @Override
    public final LanguageCode getContentType(CatalogProduct currentProduct) {
        // The product argument is ignored; every product reports PHRASEBOOK content.
        return LanguageCode.PHRASEBOOK;
    }

    @Override
    public final Boolean isPhrasebookEnabled() {
        return true;
    }
}
