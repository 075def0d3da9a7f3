package com.jalnovex.dictionary.french;

import com.jalnovex.dictionary.french.catalog.CatalogProduct;

/**
 * Receives catalog item notifications: a product's download state changing, or an action being
 * requested on it.
 */
public interface CatalogItemCallback {
   void onItemStateChanged(CatalogProduct p1, DictionaryStatus p2);

   void onItemActionRequested(CatalogProduct p1);
}
