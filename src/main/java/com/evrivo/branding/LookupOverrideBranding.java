/*
 * Branding that, for one product id, tries several engine lookups before the inherited word
 * search, and reports sound, auto search and suggestions as off for every product.
 */
package com.evrivo.branding;

import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.Dictionary;
import com.evrivo.core.InputController;
import com.evrivo.core.WordItem;

public final class LookupOverrideBranding extends BrandingConfig {

    @Override
    public final int findWordIndex(Dictionary dictionary, String queryText) {
        int index;

        // For product "11866" the order is getWordIndex with true, then getNearestIndex, then
        // getWordIndex with false, and the first non-negative index is returned; if all three are
        // negative, or for any other product, the superclass search decides.
        if ("11866".equals(LaunchApplication.getCurrentProduct().id)) {
            index = dictionary.getEngine().getWordIndex(queryText, true);
            if (index < 0) {
                index = dictionary.getEngine().getNearestIndex(queryText);
            }
            if (index < 0) {
                index = dictionary.getEngine().getWordIndex(queryText, false);
            }
            if (index >= 0) {
                return index;
            }
        }
        index = super.findWordIndex(dictionary, queryText);
        return index;
    }

    @Override
    public final boolean isSoundAvailable(WordItem item, InputController controller) {
        boolean result = false;
        return result;
    }

    @Override
    public final boolean isAutoSearchEnabled() {
        return false;
    }

    @Override
    public final boolean isSuggestionsEnabled() {
        return false;
    }
}
