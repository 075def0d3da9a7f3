package com.jalnovex.dictionary.french.catalog;

/** Product built only from an id and its two languages. */
final class DefaultProduct extends CatalogProduct {

  /**
   * Carries no JSON data; isFallback reports instances of this class.
   */
  DefaultProduct(String id, String langFrom, String langTo) {
    super(id, langFrom, langTo);
  }
}
