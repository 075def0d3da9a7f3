package com.jalnovex.dictionary.french;

import com.jalnovex.dictionary.french.catalog.Product2;
import com.jalnovex.dictionary.french.catalog.ProductBase;

public interface ProductCallback2 {

    /**
     * The result is a boxed Boolean; unboxing a null result throws.
     */
    public Boolean prepare(Product2 product, StorageVolume[] storageVolumes, ProductBase base);
}
