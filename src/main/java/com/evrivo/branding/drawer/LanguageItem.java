package com.evrivo.branding.drawer;

import com.jalnovex.dictionary.french.catalog.Product2;

/**
 * Языковая пара
 */
final class LanguageItem implements Comparable {
    /**
     * Null for section headers.
     */
    public Product2 product;
    public String label;
    final LanguageMenu owner;

    /*
     * (не Javadoc) {@see java.lang.Comparable#compareTo}
     */
    @Override
    public final int compareTo(final Object another) {
        LanguageItem other = (LanguageItem)another;
        // Orders by ascending catalog position. Both items need a non-null product.
        return product.getPosition() - other.product.getPosition();
    }

    LanguageItem(final LanguageMenu owner) {
        this.owner = owner;
    }
}
