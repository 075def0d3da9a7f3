/*
 * FileCopyTask that ties a StorageDialog to the copy. onPrepare makes the dialog non-cancelable
 * and shows its progress, and onFinish reverses both.
 */
package com.jalnovex.dictionary.french;

import com.jalnovex.dictionary.french.catalog.ProductBase;
import com.jalnovex.dictionary.french.downloaddialogs.StorageDialog;

final class ProgressDialogCallback extends FileCopyTask {
    final StorageDialog dialog;
    final DownloadConfirmHandler owner;

    ProgressDialogCallback(DownloadConfirmHandler owner, ProductBase base,
                           StorageVolume[] storageVolumes, StorageVolume storageVolume,
                           Transformer transformer, StorageDialog storageDialog) {
        super(base, storageVolumes, storageVolume, transformer);
        this.owner = owner;
        dialog = storageDialog;
    }

    @Override
	protected final void onPrepare() {
		dialog.setCancelable(false);
		dialog.setProgressVisible(true);
    }

    @Override
	protected final void onFinish() {
		// Cancelable is set back to true whatever it was before onPrepare.
		dialog.setCancelable(true);
		dialog.setProgressVisible(false);
    }
}
