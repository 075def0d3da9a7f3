/*
 * Retry action for the download error dialog. It reads the activity, url, length, file, tag and
 * callback back from the failed download's listener and calls DownloadLauncher.download again.
 */
package com.torvibex.dictionary;

final class DownloadRetryRunnable implements Runnable {
    final DownloadProgressListener listener;

    DownloadRetryRunnable(DownloadProgressListener downloadProgressListener) {
        this.listener = downloadProgressListener;
    }

    @Override
    public final void run() {
        DownloadLauncher.download(listener.activity, listener.url, listener.length, listener.file, listener.tag, listener.callback);
    }
}
