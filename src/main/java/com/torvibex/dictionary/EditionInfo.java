/*
 * Plain holder grouping a catalog product, its edition and a product code.
 */
package com.torvibex.dictionary;

import com.jalnovex.dictionary.french.catalog.CatalogProduct;

public final class EditionInfo {
    CatalogProduct language;
    AppEdition edition;
    String productCode;
}
