/*
 * Handles the tablet launch button on a catalog row. It re-reads the download state at click time
 * and reports a DOWNLOADED or ASSETS product to the fragment's item callback. In any other state
 * it only refreshes the list, so the row catches up with the changed state.
 */
package com.jalnovex.dictionary.french;

import android.view.View;

import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductBase;

final class DownloadButtonClickListener implements View.OnClickListener {
   
   final CatalogAdapter adapter;
   final CatalogProduct item;
   final ProductBase download;

   DownloadButtonClickListener(CatalogAdapter adapter, CatalogProduct item, ProductBase download) {
      this.adapter = adapter;
      this.item = item;
      this.download = download;
   }

   public final void onClick(View view) {
      DictionaryStatus state = DownloadManager.getInstance().getDownloadState(this.item, this.download);
      if(state != DictionaryStatus.DOWNLOADED && state != DictionaryStatus.ASSETS) {
         this.adapter.fragment.refreshItems();
      } else {
         this.adapter.fragment.itemCallback.onItemStateChanged(this.item, state);
      }
   }
}
