package com.jalnovex.dictionary.french.catalog;

import java.util.List;

import org.json.JSONObject;

/**
 * Turns each generic-data key into ProductBase entries through parseEntry. An unknown key throws.
 */
final class GenericProductCollector implements JsonKeyVisitor {

    final List products;

    final Product2 parent;

    GenericProductCollector(List list, Product2 parent) {
        products = list;
        this.parent = parent;
    }

    @Override
    public final void visit(String prcId, JSONObject product) {
        products.addAll(ProductBase.parseEntry(parent, prcId, product.optJSONObject(prcId)));
    }
}
