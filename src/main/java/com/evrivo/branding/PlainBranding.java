/*
 * Gives a minimal BrandingConfig that reports itself enabled and gives no dictionary subtitle,
 * returning null rather than an empty string.
 */
package com.evrivo.branding;

import android.content.Context;

import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;

public final class PlainBranding extends BrandingConfig {
    @Override
    public final Boolean isEnabled() {
        return true;
    }

    @Override
    public final String getSubtitleForDictionary(Dictionary dict, Context resCtx, WordItem item) {
        return null;
    }
}
