package com.evrivo.core;

import android.content.Context;

import com.jalnovex.dictionary.french.catalog.BaseType;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductBase;
import com.evrivo.wrappers.engine.JNIEngine;

import java.io.File;

/**
 * Finds a product's dictionary base and opens it into an engine.
 */
public final class WordBaseLoader
{
    private WordBaseLoader()
    {
    }

    /**
     * The named base of the product, else its dictionary base for the given licence (demo or
     * full); null when the product has none.
     */
    public static ProductBase findBase(CatalogProduct product, boolean demo, String baseName)
    {
        if (product == null)
        {
            return null;
        }
        ProductBase base = baseName != null ? product.findGame(baseName, demo) : null;
        return base != null ? base : product.findDict(demo);
    }

    public static boolean open(Context context, CatalogProduct product, boolean demo, String baseName, JNIEngine engine)
    {
        ProductBase base = findBase(product, demo, baseName);
        // A downloaded base is named by the path of its file.
        String name = baseName != null && new File(baseName).isAbsolute() ? baseName : base == null ? null : base.getFileName();
        return base != null && EngineOpener.open(context, name, engine, base);
    }

    /**
     * Whether the product ships a morphology base, which BrandingResources loads.
     */
    public static boolean canOpen(CatalogProduct product)
    {
        return product != null && !product.getGamesOfType(BaseType.MORPHO).isEmpty();
    }
}
