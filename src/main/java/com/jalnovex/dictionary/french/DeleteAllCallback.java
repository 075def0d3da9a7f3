/*
 * Deletes a product's base from the chosen storage volumes, shows a short toast for success or
 * failure, and refreshes the navigation drawer after a successful delete.
 */
package com.jalnovex.dictionary.french;

import android.widget.Toast;

import com.jalnovex.dictionary.french.catalog.ProductBase;

import java.util.Arrays;

final class DeleteAllCallback implements ProductCallback2 {
    final CatalogoFragment fragment;

    DeleteAllCallback(CatalogoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Boolean prepare(com.jalnovex.dictionary.french.catalog.CatalogProduct product, StorageVolume[] volumesToDelete, ProductBase transformer) {
        boolean result = DownloadManager.getInstance().deleteBase(product, transformer, Arrays.asList(volumesToDelete));
        Toast.makeText(this.fragment.drawerActivity, result ? R.string.delete_bases_success : R.string.delete_bases_failure, 0).show();
        if (result && this.fragment.drawerActivity.getDrawerController() != null) {
            this.fragment.drawerActivity.getDrawerController().refresh();
        }
        // True is returned whatever the delete result was; a failure is only shown through the
        // toast.
        return Boolean.valueOf(true);
    }
}
