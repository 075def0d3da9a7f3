/*
 * Fills the catalog's descriptions map with one LocalizedText for each top-level key of the
 * descriptions JSON as that key is visited.
 */
package com.jalnovex.dictionary.french.catalog;

import org.json.JSONObject;

final class DescriptionLoader implements JsonKeyVisitor {

    final ProductCatalog catalog;

    DescriptionLoader(ProductCatalog catalog) {
        this.catalog = catalog;
    }

    @Override
    public final void visit(String prcId, JSONObject json) {
        catalog.descriptions.put(prcId, new LocalizedText(json.optJSONObject(prcId)));
    }
}
