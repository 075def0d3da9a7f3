package com.evrivo.branding;

import com.evrivo.core.BrandingHandler;

/**
 * Branding handler for Android 6 and older.
 */
final class LegacyBrandingHandler extends BrandingHandler {
    final BrandingConfig owner;

    LegacyBrandingHandler(BrandingConfig owner) {
        this.owner = owner;
    }
}
