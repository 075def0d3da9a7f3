package com.jalnovex.dictionary.french.catalog;

/**
 * Predicate for Product3.filterProducts. Accepted entries keep their order.
 */
interface ProductFilter {

    boolean accepts(Product3 product);
}
