/*
 * Contract for an action on a catalog product, given the storage dialog, an array of storage
 * volumes and a ProductBase; it returns a Boolean outcome.
 */
package com.jalnovex.dictionary.french.downloaddialogs;

import com.jalnovex.dictionary.french.StorageVolume;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductBase;

public interface ActionHandler
{

    public abstract Boolean perform(StorageDialog storagedialog, CatalogProduct product2, StorageVolume astoragevolume[], ProductBase baseKind);
}
