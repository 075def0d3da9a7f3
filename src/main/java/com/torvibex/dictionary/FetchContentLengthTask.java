/*
 * Reads a URL's content length off the main thread and delivers it to a Transformer.
 * doInBackground opens and connects a connection and reads getContentLength. onPostExecute then
 * runs on the UI thread and passes the value to the callback.
 */
package com.torvibex.dictionary;

import android.os.AsyncTask;

import com.jalnovex.dictionary.french.Transformer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

final class FetchContentLengthTask extends AsyncTask {
    final String url;
    final Transformer callback;

    FetchContentLengthTask(String str, Transformer transformer) {
        this.url = str;
        this.callback = transformer;
    }

    private Integer fetchContentLength() {
        Integer valueOf;
        try {
            URLConnection openConnection = new URL(url).openConnection();
            openConnection.connect();
            // URLConnection.getContentLength returns -1 when the length is not known, and that -1
            // is passed on unchanged.
            valueOf = Integer.valueOf(openConnection.getContentLength());
            if (openConnection instanceof HttpURLConnection) {
                ((HttpURLConnection) openConnection).disconnect();
            }
        } catch (IOException e) {
            // An I/O failure yields null, which onPostExecute turns into 0. The callback thus gets
            // 0 on failure and -1 for an unknown length.
            valueOf = null;
        }
        return valueOf;
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        return fetchContentLength();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        Integer num = (Integer) obj;
        super.onPostExecute(num);
        // The int is autoboxed to an Integer for transform.
        this.callback.transform(num == null ? 0 : num.intValue());
    }
}
