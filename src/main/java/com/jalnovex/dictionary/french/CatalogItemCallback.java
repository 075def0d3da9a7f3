package com.jalnovex.dictionary.french;

import com.jalnovex.dictionary.french.catalog.Product2;

/**
 * Receives catalog item events. DownloadButtonClickListener passes only DOWNLOADED or ASSETS
 * states.
 */
public interface CatalogItemCallback {
   void onItemStateChanged(Product2 p1, DictionaryStatus p2);

   void onItemActionRequested(Product2 p1);
}
