/*
 * Item filter that PonsPictureBranding hands to its ImageLoader; it accepts only items that are
 * neither hierarchy entries nor pictures.
 */
package com.evrivo.branding;

import com.torvibex.dictionary.ItemFilter;
import com.evrivo.core.WordItem;

final class HeadwordFilter implements ItemFilter {

    final PonsPictureBranding owner;

    HeadwordFilter(PonsPictureBranding owner) {
        this.owner = owner;
    }

    @Override
    public final boolean accept(WordItem item) {
        return !item.isHierarchy() && !item.isPicture();
    }
}
