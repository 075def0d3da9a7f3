/*
 * Handles a storage-dialog action by checking that the chosen volumes still exist before preparing
 * the product. If any volume is missing, the dialog is closed and the download flow starts again
 * with its checks.
 */
package com.jalnovex.dictionary.french;

import android.app.Activity;

import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductBase;
import com.jalnovex.dictionary.french.downloaddialogs.ActionHandler;
import com.jalnovex.dictionary.french.downloaddialogs.StorageDialog;

final class DictionaryPermissionCallback implements ActionHandler {
    final ProductCallback2 callback;
    final Activity activity;
    final Runnable runnable;

    DictionaryPermissionCallback(ProductCallback2 callback, Activity activity, Runnable runnable) {
        this.callback = callback;
        this.activity = activity;
        this.runnable = runnable;
    }

    @Override
    public final Boolean perform(StorageDialog dialog, CatalogProduct product,
                                 StorageVolume[] volumes, ProductBase component) {
        // The comparison uses getVolumesWithInternal, which builds on the cached volume list. For
        // example, a card unmounted after caching still counts as present unless clearCache has
        // run.
        if (StorageVolumes.containsAllVolumes(volumes)) {
            return callback.prepare(product, volumes, component);
        }

        dialog.dismiss();
        DownloadManager.startDownloadWithChecks(activity, product, callback, runnable);
        return false;
    }
}
