package com.evrivo.branding;

/**
 * Optional screens that a brand shows as fragments: the product screen and the settings screen.
 */
public enum FragmentType {
    PRODUCT_FRGM,
    SETTINGS_FRGM
}
