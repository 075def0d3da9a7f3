/*
 * Reacts to a product dialog closing by refreshing the product screen and starting an asynchronous
 * info fetch for the product.
 */
package com.jalnovex.dictionary.french;

import android.content.DialogInterface;

import com.jalnovex.dictionary.french.catalog.CatalogProduct;

final class ProductDialogDismissListener implements DialogInterface.OnDismissListener {
    final ProductFragment fragment;
    final CatalogProduct product;

    ProductDialogDismissListener(ProductFragment productFragment, CatalogProduct product21) {
        this.fragment = productFragment;
        this.product = product21;
    }

    public final void onDismiss(DialogInterface dialogInterface) {
        // Identity check: only the fragment's current dialog triggers the refresh, so an older
        // dialog dismissed later is ignored.
        if (dialogInterface == this.fragment.dialog) {
            this.fragment.refreshData();
            DownloadManager.getInstance().fetchInfoAsync(this.product, true);
        }
    }
}
