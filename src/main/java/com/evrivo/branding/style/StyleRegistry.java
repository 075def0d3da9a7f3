package com.evrivo.branding.style;

/**
 * The brand's registry of article styles, kept by BrandingConfig. No brand registers a style
 * yet, so it holds nothing.
 */
public final class StyleRegistry {
}
