/*
 * Restarts a license download for a product. Any current download of that license is canceled
 * first. Demo licenses then download all of the product's dictionaries. Other licenses go through
 * ensureDownloadable, whose result reaches DownloadCallback to start the download on a storage
 * volume.
 */
package com.jalnovex.dictionary.french;

import com.jalnovex.dictionary.french.catalog.ProductBase;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.torvibex.ActionBarActivity;

final class ProductDownloadRunnable implements Runnable {
  final CatalogProduct product;
  final ProductBase license;
  final ActionBarActivity activity;

  ProductDownloadRunnable(final CatalogProduct product, final ProductBase license,
      final ActionBarActivity activity) {
    this.product = product;
    this.license = license;
    this.activity = activity;
  }

  @Override
  public final void run() {
    DownloadManager.getInstance().cancelDownload(product, license);

    if (license.isDemo()) {
      DownloadManager.downloadAllDictionaries(activity, product);
    } else {
      DownloadManager.ensureDownloadable(activity, license, new DownloadCallback(this));
    }
  }
}
