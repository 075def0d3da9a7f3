/*
 * Adapts a fetched content length into the start of a download. It keeps the request details given
 * at construction and, when transform receives the length as an Integer, hands them all to
 * DownloadLauncher.startDownload.
 */
package com.torvibex.dictionary;

import android.app.Activity;

import com.jalnovex.dictionary.french.Transformer;

import java.io.File;

final class DownloadCallback implements Transformer {
    final Activity activity;
    final String url;
    final File file;
    final Object tag;
    final DownloadCompleteListener callback;

    DownloadCallback(Activity activity, String str, File file, Object obj, DownloadCompleteListener callback) {
        this.activity = activity;
        this.url = str;
        this.file = file;
        this.tag = obj;
        this.callback = callback;
    }

    @Override
    public final Object transform(Object obj) {
        // Unboxing a null argument throws NullPointerException, and a non-Integer argument throws
        // ClassCastException. The return value carries nothing.
        DownloadLauncher.startDownload(activity, url, ((Integer) obj).intValue(), file, tag, callback);
        return null;
    }
}
