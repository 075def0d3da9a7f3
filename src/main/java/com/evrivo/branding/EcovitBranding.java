package com.evrivo.branding;

/**
 * The Ecovit brand. It keeps every default of the base branding.
 */
public final class EcovitBranding extends BrandingConfig {
}
