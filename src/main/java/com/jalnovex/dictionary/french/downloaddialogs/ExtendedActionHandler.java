/*
 * Variant of ActionHandler's contract that also receives one separate StorageVolume besides the
 * array, plus a Transformer, and returns a Boolean outcome.
 */
package com.jalnovex.dictionary.french.downloaddialogs;

import com.jalnovex.dictionary.french.StorageVolume;
import com.jalnovex.dictionary.french.Transformer;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductBase;

public interface ExtendedActionHandler
{

    public abstract Boolean perform(StorageDialog storagedialog, CatalogProduct product2, StorageVolume astoragevolume[], StorageVolume storagevolume, ProductBase baseKind, Transformer transformer);
}
