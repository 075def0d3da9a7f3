package com.evrivo.core;

/**
 * Extra behaviour a branding adds for some platform versions (BrandingConfig.createBrandingHandler).
 */
public abstract class BrandingHandler
{
}
