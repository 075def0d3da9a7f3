/*
 * Starts downloads for the bases of one catalog product. The background step only walks the
 * product's games and publishes each as progress, so the status checks and the download starts run
 * on the UI thread in onProgressUpdate.
 */
package com.jalnovex.dictionary.french;

import android.os.AsyncTask;

import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductBase;
import com.torvibex.component.http_downloader.DownloadItem;

import java.util.Iterator;

final class ProductUpdateTask extends AsyncTask {
    final DownloadManager controller;
    final CatalogProduct product;
    final boolean missingOnly;

    ProductUpdateTask(DownloadManager downloadmanager, CatalogProduct product, boolean flag1) {
        controller = downloadmanager;
        this.product = product;
        missingOnly = flag1;
    }

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        for (Iterator iterator = product.getGames().iterator(); iterator.hasNext(); )
            publishProgress(new ProductBase[] {(ProductBase)iterator.next()});
        return null;
    }

    @Override
    protected final void onProgressUpdate(Object aobj[])
    {
        ProductBase aobj1[] = (ProductBase[])aobj;
        int i = aobj1.length;
        for(int j = 0; j < i; j++)
        {
            ProductBase productbase = aobj1[j];
            DictionaryStatus dictionarystatus = DownloadManager.getInstance().getDownloadState(product, productbase);
            // Bases that are already downloading are skipped. With missingOnly set, only MISSED
            // bases start; otherwise any other status starts. Example: for statuses DOWNLOADING,
            // MISSED and one other, missingOnly true starts just the MISSED base, and false starts
            // the last two.
            if (dictionarystatus != DictionaryStatus.DOWNLOADING && (!missingOnly || dictionarystatus == DictionaryStatus.MISSED))
            {
                DownloadManager controller2 = controller;
                DownloadItem downloaditem = DownloadItem.forUrl(productbase.getUrl());
                controller2.downloader.start(downloaditem);
            }
        }
    }
}
