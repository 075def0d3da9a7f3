/*
 * Accepts components of the given BaseType; getGamesOfType uses it, and through that
 * findGameByName selects games.
 */
package com.jalnovex.dictionary.french.catalog;

final class TypeFilter implements ProductFilter {
  final CatalogProduct product;
  final BaseType type;

  TypeFilter(CatalogProduct product, BaseType type) {
    this.product = product;
    this.type = type;
  }

  @Override
  public final boolean accepts(ProductBase game) {
    return game.getType() == type;
  }
}
