/*
 * Accepts a component whose id equals name, null-safe through TextUtils.equals, and whose demo
 * flag equals flag; findGame takes the first match.
 */
package com.jalnovex.dictionary.french.catalog;

import android.text.TextUtils;

final class NameFilter implements ProductFilter {
  final CatalogProduct product;
  final String name;
  final boolean flag;

  NameFilter(CatalogProduct product, String name, boolean flag) {
    this.product = product;
    this.name = name;
    this.flag = flag;
  }

  @Override
  public final boolean accepts(ProductBase game) {
    return TextUtils.equals(name, game.getId())
        && game.isDemo() == flag;
  }
}
