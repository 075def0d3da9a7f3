/*
 * Handles the storage dialog's delete action. When every selected volume is available, it deletes
 * the base from them, shows a success toast, runs the completion callback and refreshes the drawer
 * if the activity has one. For premium users deleting a dictionary, it then goes to the
 * manage-dictionaries screen. Otherwise it only runs the completion callback and returns false.
 */
package com.jalnovex.dictionary.french;

import android.widget.Toast;

import com.jalnovex.dictionary.french.catalog.BaseType;
import com.jalnovex.dictionary.french.catalog.ProductBase;
import com.jalnovex.dictionary.french.catalog.ProductCatalog;
import com.jalnovex.dictionary.french.downloaddialogs.ActionHandler;
import com.jalnovex.dictionary.french.downloaddialogs.StorageDialog;
import com.torvibex.ActionBarActivity;
import com.torvibex.MainNavDrawerActivity;

import java.util.Arrays;

final class DeleteCompleteCallback implements ActionHandler {
    final ActionBarActivity activity;
    final Runnable onDone;

    DeleteCompleteCallback(ActionBarActivity activity, Runnable runnable) {
        this.activity = activity;
        this.onDone = runnable;
    }

    @Override
    public final Boolean perform(StorageDialog storageDialog, com.jalnovex.dictionary.french.catalog.CatalogProduct product, StorageVolume[] storageVolumeArr, ProductBase transformer) {
        if (StorageVolumes.containsAllVolumes(storageVolumeArr)) {
            // The delete's own return value is not checked, so the success toast appears
            // regardless.
            DownloadManager.getInstance().deleteBase(product, transformer, Arrays.asList(storageVolumeArr));
            Toast.makeText(this.activity, R.string.delete_bases_success, 0).show();
            this.onDone.run();
            if (this.activity instanceof MainNavDrawerActivity) {
                NavDrawer navDrawer = ((MainNavDrawerActivity) this.activity).getDrawerController();
                if (navDrawer != null) {
                    navDrawer.refresh();
                }
            }
            if (ProductCatalog.getInstance().isPremium() && transformer.getType() == BaseType.DICT) {
                NavigationHelper.navigateOrDefer(null, this.activity, AnalyticsEvent.MY_DICTIONARIES_MANAGE, null);
            }
            return Boolean.valueOf(true);
        }
        // onDone runs on both paths, so the caller is notified either way.
        this.onDone.run();
        return Boolean.valueOf(false);
    }
}
