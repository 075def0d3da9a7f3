/*
 * Accepts a component only when its demo flag equals the given flag; the stored product is not
 * consulted.
 */
package com.jalnovex.dictionary.french.catalog;

final class FlagFilter implements ProductFilter {
  final CatalogProduct product;
  final boolean flag;

  FlagFilter(CatalogProduct product, boolean flag) {
    this.product = product;
    this.flag = flag;
  }

  @Override
  public final boolean accepts(ProductBase game) {
    return game.isDemo() == flag;
  }
}
