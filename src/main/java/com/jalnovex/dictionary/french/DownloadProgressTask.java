/*
 * Copy task that shows a spinner dialog on the owning callback's activity while the FileCopyTask
 * runs, and dismisses it when done.
 */
package com.jalnovex.dictionary.french;

import com.jalnovex.dictionary.french.catalog.ProductBase;

final class DownloadProgressTask extends FileCopyTask {
    private SpinnerProgressDialog dialog;
    final DownloadStartCallback owner;

    DownloadProgressTask(DownloadStartCallback downloadStartCallback, ProductBase product, StorageVolume[] storageVolumeArr, StorageVolume downloadVolume, Transformer commitHandler) {
        super(product, storageVolumeArr, downloadVolume, commitHandler);
        this.owner = downloadStartCallback;
    }

    @Override
    protected final void onPrepare() {
        this.dialog = new SpinnerProgressDialog(this.owner.activity);
        this.dialog.show();
    }

    @Override
    protected final void onFinish() {
        // Relies on onPrepare having run first, because the dialog is only created there.
        this.dialog.dismiss();
    }
}
