/*
 * Handles the confirm action of a storage dialog by picking one of three outcomes: restart the
 * download flow, refuse for lack of space, or start a background job that continues into the
 * chosen volume. The Boolean result tells the caller which: null after a restart, false when space
 * is short, true when the job was started.
 */
package com.jalnovex.dictionary.french;

import android.app.Activity;
import android.widget.Toast;

import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductBase;
import com.jalnovex.dictionary.french.downloaddialogs.ExtendedActionHandler;
import com.jalnovex.dictionary.french.downloaddialogs.StorageDialog;
import com.torvibex.component.http_downloader.DiskSpace;

import java.io.File;

final class DownloadConfirmHandler implements ExtendedActionHandler {

    /**
     * Used by the restart path; the background job receives this handler itself and reaches them
     * from there.
     */
    final Activity activity;
    final ProductCallback2 parentScreen;
    final Runnable onDone;

    DownloadConfirmHandler(Activity activity, ProductCallback2 parentScreen, Runnable onDone) {
        this.activity = activity;
        this.parentScreen = parentScreen;
        this.onDone = onDone;
    }

    @Override
    public final Boolean perform(StorageDialog dialog, CatalogProduct bsWord, StorageVolume[] downloadVolumes, StorageVolume continueVolume, ProductBase product, Transformer callback) {
        // If either volume check fails or no complete file exists across the download volumes, the
        // dialog is closed and the whole download flow restarts with its own checks.
        if (!StorageVolumes.containsAllVolumes(downloadVolumes) || !StorageVolumes.containsAllVolumes(continueVolume) || !DownloadManager.hasCompleteFile(downloadVolumes, product)) {
            dialog.dismiss();
            DownloadManager.startDownloadWithChecks(activity, bsWord, parentScreen, onDone);
            return null;
        } else if (!DiskSpace.hasEnoughSpace(new File(continueVolume.path), product.getMissingBytes(continueVolume))) {
            Toast.makeText(activity, R.string.insufficient, Toast.LENGTH_SHORT).show();
            return false;
        } else {
            // The base file on the target volume is deleted before the parallel task starts.
            DownloadManager.getBaseFile(product, continueVolume).delete();
            AppUtils.executeParallel(new ProgressDialogCallback(this, product, downloadVolumes, continueVolume, callback, dialog), new Void[0]);
            return true;
        }
    }
}
