package com.evrivo.core;

import com.evrivo.branding.BrandingConfig;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.torvibex.dictionary.LaunchApplication;

/**
 * The kind of content a product holds, which picks the screens it opens with.
 */
public enum LanguageCode
{
    DICTIONARY,
    PHRASEBOOK,
    VERBTABELLEN,
    AEB,
    GRAMMATIK;

    /**
     * The branding's content type of the product; DICTIONARY for no product.
     */
    public static LanguageCode fromProduct(CatalogProduct product)
    {
        return product == null ? DICTIONARY : BrandingConfig.getInstance().getContentType(product);
    }

    public static LanguageCode current()
    {
        return fromProduct(LaunchApplication.getCurrentProduct());
    }
}
