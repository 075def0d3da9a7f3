/*
 * Callback contract receiving a product, its candidate storage volumes and a base, and returning a
 * Boolean.
 */
package com.jalnovex.dictionary.french;

import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductBase;

public interface ProductCallback2 {

    public Boolean prepare(CatalogProduct product, StorageVolume[] storageVolumes, ProductBase base);
}
