package com.evrivo.branding;

/**
 * The Drofa brand. It keeps every default of the base branding.
 */
public final class DrofaBranding extends BrandingConfig {
}
