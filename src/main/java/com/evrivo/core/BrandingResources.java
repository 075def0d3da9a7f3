package com.evrivo.core;

import android.content.Context;

import com.jalnovex.dictionary.french.catalog.BaseType;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductBase;
import com.evrivo.morphology.jni.Native;

import java.util.List;

/**
 * The product's morphology modules, which the dictionaries of a set use to find base forms. The
 * first MORPHO base is the main module, a second one is linked to it.
 */
public final class BrandingResources
{
    private final Context context;
    private final CatalogProduct product;
    private MorphologyHolder result;

    public BrandingResources(Context context, CatalogProduct product)
    {
        this.context = context;
        this.product = product;
    }

    /**
     * Opens the product's MORPHO bases from the assets; bases that fail to open are skipped.
     */
    public final void load()
    {
        List bases = product.getGamesOfType(BaseType.MORPHO);
        MorphologyHolder last = null;
        for (Object item : bases)
        {
            ProductBase base = (ProductBase) item;
            if (!CoreUtils.hasAsset(context, base))
            {
                continue;
            }
            Native module = Native.open(CoreUtils.getApkPath(context), CoreUtils.getAssetOffset(context, base), CoreUtils.getAssetLength(context, base));
            if (module == null)
            {
                continue;
            }
            MorphologyHolder holder = new MorphologyHolder(new MorphologyHolder.Module(module, module.getInfo()));
            if (result == null)
            {
                result = holder;
            }
            else if (last != null)
            {
                last.setLinked(holder);
                break;
            }
            last = holder;
        }
    }

    /**
     * Null when load found no module.
     */
    public final MorphologyHolder getResources()
    {
        return result;
    }

    public final void release()
    {
        if (result != null)
        {
            result.release();
            result = null;
        }
    }
}
