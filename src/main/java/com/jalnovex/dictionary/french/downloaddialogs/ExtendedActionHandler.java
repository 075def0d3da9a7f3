package com.jalnovex.dictionary.french.downloaddialogs;

import com.jalnovex.dictionary.french.StorageVolume;
import com.jalnovex.dictionary.french.Transformer;
import com.jalnovex.dictionary.french.catalog.Product2;
import com.jalnovex.dictionary.french.catalog.ProductBase;

public interface ExtendedActionHandler
{

    /**
     * Like ActionHandler, but also receives a separate single StorageVolume and a Transformer.
     */
    public abstract Boolean perform(StorageDialog storagedialog, Product2 product2, StorageVolume astoragevolume[], StorageVolume storagevolume, ProductBase baseKind, Transformer transformer);
}
