/*
 * Cancels a pending HTTP download when its dialog is cancelled. The listener keeps the downloader
 * and the request, and onCancel passes that same request to downloader.cancel.
 */
package com.torvibex.dictionary;

import android.content.DialogInterface;

import com.torvibex.component.http_downloader.DownloadRequest;
import com.torvibex.component.http_downloader.HttpDownloader;

final class DownloadCancelListener implements DialogInterface.OnCancelListener {
    final HttpDownloader downloader;
    final DownloadRequest request;

    DownloadCancelListener(HttpDownloader downloader, DownloadRequest request) {
        this.downloader = downloader;
        this.request = request;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.downloader.cancel(this.request);
    }
}
