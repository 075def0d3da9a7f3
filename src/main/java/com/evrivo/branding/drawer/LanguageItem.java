/*
 * One row of the language dialog. A product row has a product and a label. A header row has only a
 * label and a null product. Product rows sort by catalog position.
 */
package com.evrivo.branding.drawer;

import com.jalnovex.dictionary.french.catalog.CatalogProduct;

/**
 * Языковая пара
 */
final class LanguageItem implements Comparable {
    public CatalogProduct product;
    public String label;
    final LanguageMenu owner;

    /*
     * (не Javadoc) {@see java.lang.Comparable#compareTo}
     */
    @Override
    public final int compareTo(final Object another) {
        LanguageItem other = (LanguageItem)another;
        // Orders by the difference in catalog position: positions 3 and 5 give -2, so 3 sorts
        // first. Headers have no product, so only product rows are sorted.
        return product.getPosition() - other.product.getPosition();
    }

    LanguageItem(final LanguageMenu owner) {
        this.owner = owner;
    }
}
