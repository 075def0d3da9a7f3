/*
 * Callback with a single method that takes a loaded catalog product.
 */
package com.jalnovex.dictionary.french;

import com.jalnovex.dictionary.french.catalog.CatalogProduct;

public interface ProductCallback {
    void onProductLoaded(CatalogProduct product2);
}
