package com.torvibex.dictionary;

import com.jalnovex.dictionary.french.catalog.Product2;

/**
 * Plain holder of product, edition and product code. The fields are package-private and start
 * unset.
 */
public final class EditionInfo {
    Product2 language;
    AppEdition edition;
    String productCode;
}
