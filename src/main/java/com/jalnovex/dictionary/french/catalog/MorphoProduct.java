/*
 * Morphology base, never a demo, whose language comes from "lang". It has a fixed "morpho" variant
 * instead of ProductBase's demo-or-empty variant.
 */
package com.jalnovex.dictionary.french.catalog;

import org.json.JSONObject;

final class MorphoProduct extends ProductBase {

    private final String language;

    MorphoProduct(JSONObject meta) {
        super(meta, BaseType.MORPHO, false);
        language = meta.optString("lang");
    }

    @Override
    public final String getLanguage() {
        return language;
    }

    @Override
    public final String getVariant() {
        return "morpho";
    }
}
