/*
 * Dictionary base that reads its source and target languages from the entry metadata. It uses the
 * parent product's generic data to decide whether a non-demo install is the full variant or the
 * promo variant.
 */
package com.jalnovex.dictionary.french.catalog;

import org.json.JSONObject;

final class DictProduct extends ProductBase {

    private final String toLanguage;

    private final String fromLanguage;

    private final boolean fullBase;

    DictProduct(CatalogProduct product, JSONObject meta, boolean demo) {
        super(meta, BaseType.DICT, demo);
        toLanguage = meta.optString("to_lang");
        fromLanguage = meta.optString("from_lang");
        // Set when ProductFeature.CONTENT.containsContent reports a match for the always_full_base
        // or download_to_assets markers.
        fullBase = ProductFeature.CONTENT.containsContent(
                product.getGenericData(), "always_full_base", "download_to_assets"
        );
    }

    @Override
    public final String getToLanguage() {
        return toLanguage;
    }

    @Override
    public final String getVariant() {
        // Demo bases keep the inherited "demo" variant. Other bases get "full" when fullBase is
        // set and "promo" otherwise.
        return isDemo() ? super.getVariant() : (fullBase ? "full" : "promo");
    }
}
