/*
 * Names the three app editions, each with a string code, and maps a catalog product or a stored
 * code to one of them.
 */
package com.torvibex.dictionary;

import com.jalnovex.dictionary.french.catalog.CatalogProduct;

public enum AppEdition {
    FULL("full"),
    DEMO("demo"),
    PROMO("promo");

    public final String code;

    AppEdition(String str) {
        this.code = str;
    }

    public static AppEdition fromLicense(CatalogProduct product) {
        // Recognized products are FULL; otherwise downloadable ones are PROMO and all others DEMO.
        return product.isRecognized() ? FULL : product.isDownloadable() ? PROMO : DEMO;
    }

    public static AppEdition fromCode(String code) {
        for (AppEdition e : values()) {
            if (e.code.equals(code)) {
                return e;
            }
        }
        // A code matching no edition, null included, throws.
        throw new IllegalStateException();
    }

    public final boolean isOneOf(AppEdition... edd) {
        for (AppEdition e : edd) {
            if (this == e) {
                return true;
            }
        }
        return false;
    }
}
