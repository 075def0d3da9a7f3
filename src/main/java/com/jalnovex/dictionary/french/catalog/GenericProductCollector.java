package com.jalnovex.dictionary.french.catalog;

import java.util.List;

import org.json.JSONObject;

/**
 * Turns each generic-data key into ProductBase entries through parseEntry. An unknown key throws.
 */
final class GenericProductCollector implements JsonKeyVisitor {

    final List products;

    final CatalogProduct parent;

    GenericProductCollector(List list, CatalogProduct parent) {
        products = list;
        this.parent = parent;
    }

    @Override
    public final void visit(String prcId, JSONObject product) {
        products.addAll(ProductBase.parseEntry(parent, prcId, product.optJSONObject(prcId)));
    }
}
