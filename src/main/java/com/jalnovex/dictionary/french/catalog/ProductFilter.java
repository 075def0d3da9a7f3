package com.jalnovex.dictionary.french.catalog;

/**
 * Predicate for ProductBase.filterProducts. Accepted entries keep their order.
 */
interface ProductFilter {

    boolean accepts(ProductBase product);
}
