package com.jalnovex.dictionary.french;

import android.content.DialogInterface;

import com.jalnovex.dictionary.french.catalog.Product2;
import com.jalnovex.dictionary.french.catalog.ProductBase;

/**
 * Cancels the download of the product's base when the progress dialog is cancelled.
 */
final class DownloadCancelListener implements DialogInterface.OnCancelListener {

    final MissingSoundDialog dialog;
    final Product2 product;
    final ProductBase base;

    DownloadCancelListener(MissingSoundDialog missingsounddialog, Product2 product, ProductBase productBase) {
        dialog = missingsounddialog;
        this.product = product;
        base = productBase;
    }

    @Override
    public final void onCancel(DialogInterface dialoginterface) {
        DownloadManager.getInstance().cancelDownload(product, base);
    }
}
