/*
 * Reacts to a dialog dismissal by reloading the fragment's items and asking DownloadManager for
 * fresh product info asynchronously.
 */
package com.jalnovex.dictionary.french;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
    final CatalogoFragment fragment;
    final com.jalnovex.dictionary.french.catalog.CatalogProduct product;

    DialogDismissListener(CatalogoFragment catalogoFragment, com.jalnovex.dictionary.french.catalog.CatalogProduct product) {
        this.fragment = catalogoFragment;
        this.product = product;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Only the dialog the fragment currently holds counts; the dismissal of an older dialog is
        // ignored.
        if (dialog == this.fragment.dialog) {
            this.fragment.refreshItems();
            DownloadManager.getInstance().fetchInfoAsync(this.product, true);
        }
    }
}
