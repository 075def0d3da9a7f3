/*
 * Accepts a component whose type is in the list and whose demo flag equals flag; filterGames
 * builds it from its varargs types.
 */
package com.jalnovex.dictionary.french.catalog;

import java.util.List;

final class TypesFilter implements ProductFilter {
  final CatalogProduct product;
  final boolean flag;
  final List types;

  TypesFilter(CatalogProduct product, List types, boolean flag) {
    this.product = product;
    this.types = types;
    this.flag = flag;
  }

  @Override
  public final boolean accepts(ProductBase game) {
    return types.contains(game.getType())
        && game.isDemo() == flag;
  }
}
