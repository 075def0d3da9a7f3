/*
 * Cancel listener for the download progress dialog: when that dialog is cancelled, the download of
 * the given product base is cancelled through the shared download manager, keyed by the product
 * and base held here.
 */
package com.jalnovex.dictionary.french;

import android.content.DialogInterface;

import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductBase;

final class DownloadCancelListener implements DialogInterface.OnCancelListener {

    final MissingSoundDialog dialog;
    final CatalogProduct product;
    final ProductBase base;

    DownloadCancelListener(MissingSoundDialog missingsounddialog, CatalogProduct product, ProductBase productBase) {
        dialog = missingsounddialog;
        this.product = product;
        base = productBase;
    }

    @Override
    public final void onCancel(DialogInterface dialoginterface) {
        DownloadManager.getInstance().cancelDownload(product, base);
    }
}
