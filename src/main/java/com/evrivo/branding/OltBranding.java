package com.evrivo.branding;

/**
 * The Olt brand. It keeps every default of the base branding.
 */
public final class OltBranding extends BrandingConfig {
}
