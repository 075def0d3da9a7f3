package com.evrivo.core;

import com.jalnovex.dictionary.french.catalog.Product2;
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
     * Read from the catalog's "type" of the product; DICTIONARY for no product or another type.
     */
    public static LanguageCode fromProduct(Product2 product)
    {
        if (product != null && product.type != null)
        {
            for (LanguageCode code : values())
            {
                if (code.name().equalsIgnoreCase(product.type))
                {
                    return code;
                }
            }
        }
        return DICTIONARY;
    }

    public static LanguageCode current()
    {
        return fromProduct(LaunchApplication.getCurrentProduct());
    }
}
