/*
 * Picture base with no extra fields; the demo flag alone shapes its variant and file name.
 */
package com.jalnovex.dictionary.french.catalog;

import org.json.JSONObject;

final class PictProduct extends ProductBase {

    PictProduct(JSONObject json, boolean demo) {
        super(json, BaseType.PICT, demo);
    }
}
