/*
 * Orders catalog products by a computed priority, highest first. During a sort, recognized
 * products rank above downloadable ones, which rank above the rest, and within each tier a lower
 * position comes first. Example with total 10: recognized at position 3 scores 17, downloadable at
 * position 1 scores 9, and any other product at position 0 scores 0.
 */
package com.jalnovex.dictionary.french.catalog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

final class ProductComparator implements Comparator {

    private final int total;

    /**
     * Set by sortProducts and never cleared; before the first sort, priority uses position alone.
     */
    private boolean sorting;

    ProductComparator(int total) {
        this.total = total;
    }

    private int priority(CatalogProduct product) {
        if (sorting) {
            if (product.isRecognized())
                return 2 * total - product.getPosition();
            if (product.isDownloadable())
                return total - product.getPosition();
        }
        return 0 - product.getPosition();
    }

    /**
     * Retries when Collections.sort throws IllegalArgumentException, which it does on a comparator
     * contract violation. After at most four attempts the list is returned in whatever order the
     * last attempt left it.
     */
    public final ArrayList sortProducts(ArrayList products) {
        for (int index = 0; ; index++) {
            sorting = true;
            try {
                Collections.sort(products, this);
                break;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                if (index >= 3) break;
            }
        }
        return products;
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        final CatalogProduct p1 = (CatalogProduct) obj1;
        final CatalogProduct p2 = (CatalogProduct) obj2;
        // Reversed subtraction puts higher priorities first.
        return priority(p2) - priority(p1);
    }
}
