/*
 * Game base, never a demo, whose language comes from the entry's "to_lang" field.
 */
package com.jalnovex.dictionary.french.catalog;

import org.json.JSONObject;

final class GameProduct extends ProductBase {

    private final String language;

    GameProduct(JSONObject meta) {
        super(meta, BaseType.GAME, false);
        language = meta.optString("to_lang");
    }

    @Override
    public final String getLanguage() {
        return language;
    }
}
