/*
 * Copies each visited key and its string value into the owning LocalizedText's map, which lookup
 * creates before visiting.
 */
package com.jalnovex.dictionary.french.catalog;

import org.json.JSONObject;

final class TranslationFiller implements JsonKeyVisitor {
  final LocalizedText owner;

  TranslationFiller(LocalizedText owner) {
    this.owner = owner;
  }

  @Override
  public final void visit(String key, JSONObject container) {
    owner.translations.put(key, container.optString(key));
  }
}
