/*
 * Deferred download start. It captures the activity, url, expected length, target file, tag and
 * completion callback, and run passes them unchanged to DownloadLauncher.download whenever the
 * Runnable is executed.
 */
package com.torvibex.dictionary;

import android.app.Activity;

import java.io.File;

final class DownloadStarter implements Runnable {
    final Activity activity;
    final String url;
    final long length;
    final File file;
    final Object tag;
    final DownloadCompleteListener callback;

    DownloadStarter(Activity activity, String str, long length, File file, Object obj, DownloadCompleteListener callback) {
        this.activity = activity;
        this.url = str;
        this.length = length;
        this.file = file;
        this.tag = obj;
        this.callback = callback;
    }

    @Override
    public final void run() {
        DownloadLauncher.download(activity, url, length, file, tag, callback);
    }
}
