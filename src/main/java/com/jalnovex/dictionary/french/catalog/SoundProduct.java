/*
 * Sound base whose language is resolved on first request through BrandingConfig, from the raw
 * "lang" value and the product id.
 */
package com.jalnovex.dictionary.french.catalog;

import com.evrivo.branding.BrandingConfig;

import org.json.JSONObject;

final class SoundProduct extends ProductBase {

    private String language;

    /**
     * Transient and cleared after resolution, so only the cached language is kept across
     * serialization.
     */
    private transient String lang;

    SoundProduct(JSONObject meta, boolean demo) {
        super(meta, BaseType.SOUND, demo);
        lang = meta.optString("lang");
    }

    @Override
    public final String getLanguage() {
        // The first call resolves and caches the language and then drops the raw value; later
        // calls return the cached result.
        if (language == null) {
            language = BrandingConfig.getInstance().getSameText(lang, getId());
            lang = null;
        }
        return language;
    }
}
