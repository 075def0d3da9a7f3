/*
 * Starts copying a product base to another volume from the storage dialog. It has three outcomes:
 * true when the copy task was started, false when the target lacks space, and null after running
 * the completion callback when a volume is missing or the current base file is incomplete.
 */
package com.jalnovex.dictionary.french;

import android.widget.Toast;

import com.jalnovex.dictionary.french.catalog.ProductBase;
import com.jalnovex.dictionary.french.downloaddialogs.ExtendedActionHandler;
import com.jalnovex.dictionary.french.downloaddialogs.StorageDialog;
import com.torvibex.ActionBarActivity;
import com.torvibex.component.http_downloader.DiskSpace;

import java.io.File;

final class DownloadStartCallback implements ExtendedActionHandler {
    final ActionBarActivity activity;
    final Runnable onDone;

    DownloadStartCallback(ActionBarActivity activity, Runnable runnable) {
        this.activity = activity;
        this.onDone = runnable;
    }

    @Override
    public final Boolean perform(StorageDialog dialog, com.jalnovex.dictionary.french.catalog.CatalogProduct product, StorageVolume[] currentVolume, StorageVolume downloadVolume, ProductBase transformer, Transformer commitHandler) {
        if (StorageVolumes.containsAllVolumes(currentVolume) && StorageVolumes.containsAllVolumes(downloadVolume) && DownloadManager.hasCompleteFile(currentVolume, transformer)) {
            // Space is checked only for the bytes still missing on the target volume.
            if (DiskSpace.hasEnoughSpace(new File(downloadVolume.path), transformer.getMissingBytes(downloadVolume))) {
                // Any base file already on the target volume is deleted before the copy begins.
                DownloadManager.getBaseFile(transformer, downloadVolume).delete();
                AppUtils.executeParallel(new DownloadProgressTask(this, transformer, currentVolume, downloadVolume, commitHandler), new Void[0]);
                return Boolean.valueOf(true);
            }
            Toast.makeText(this.activity, R.string.insufficient, 0).show();
            return Boolean.valueOf(false);
        }
        this.onDone.run();
        return null;
    }
}
