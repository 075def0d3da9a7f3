/*
 * Penreader base whose JSON key doubles as its language. Its file name is taken directly from
 * "file_name" rather than built from the id and version.
 */
package com.jalnovex.dictionary.french.catalog;

import org.json.JSONObject;

final class PenreaderProduct extends ProductBase {

    private final String key;

    private final String fileName;

    private final boolean inAssets;

    PenreaderProduct(String key, JSONObject meta) {
        super(meta, BaseType.PENREADER, false);
        this.key = key;
        fileName = meta.optString("file_name");
        inAssets = meta.optBoolean("in_assets", false);
    }

    @Override
    public final String getFileName() {
        return fileName;
    }

    @Override
    public final String getLanguage() {
        return key;
    }

    @Override
    public final String getVariant() {
        // Returns an empty string when the data is marked in_assets and null otherwise, so callers
        // tell the two cases apart only by null.
        return inAssets ? "" : null;
    }
}
