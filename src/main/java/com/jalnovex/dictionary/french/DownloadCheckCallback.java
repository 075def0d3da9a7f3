/*
 * Transformer that checks whether a product base can be downloaded to a given StorageVolume. If
 * the volume path is a known volume and has room for the base's missing bytes, it checks the
 * network and passes the volume to the wrapped callback. Otherwise
 * DownloadManager.ensureDownloadable takes over with the same callback.
 */
package com.jalnovex.dictionary.french;

import android.app.Activity;

import com.jalnovex.dictionary.french.catalog.ProductBase;
import com.torvibex.component.http_downloader.DiskSpace;

import java.io.File;

final class DownloadCheckCallback implements Transformer {
    final ProductBase base;
    final Activity activity;
    final Transformer callback;

    DownloadCheckCallback(ProductBase base, Activity activity, Transformer callback) {
        this.base = base;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
	public final Object transform(Object storageVolume) {
		if (StorageVolumes.isUnderVolume(((StorageVolume) storageVolume).path)
                && DiskSpace.hasEnoughSpace(new File(((StorageVolume) storageVolume).path), base.getMissingBytes((StorageVolume) storageVolume)))
        {
            // This is the only path that returns false, and the callback is not called.
            if (!AppUtils.checkNetworkOrToast(this.activity))
                return false;
            else
            {
                callback.transform((StorageVolume) storageVolume);
                return true;
            }
        }
        else
        {
            // Returns true although the callback has not run yet; ensureDownloadable receives it
            // instead.
            DownloadManager.ensureDownloadable(this.activity, base, callback);
            return true;
        }
	}
}
