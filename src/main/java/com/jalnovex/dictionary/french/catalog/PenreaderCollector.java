/*
 * Adds one PenreaderProduct for each key of the penreader object, passing the key itself and that
 * key's nested object as metadata.
 */
package com.jalnovex.dictionary.french.catalog;

import java.util.List;

import org.json.JSONObject;

final class PenreaderCollector implements JsonKeyVisitor {

    final List products;

    PenreaderCollector(List list) {
        products = list;
    }

    @Override
    public final void visit(String prcId, JSONObject product) {
        products.add(new PenreaderProduct(prcId, product.optJSONObject(prcId)));
    }
}
