// Stand-in for the maker's http_downloader component (not available): what to download and where.
package com.torvibex.component.http_downloader;

import android.util.Pair;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DownloadRequest {
    public String url;
    public File directory;
    public String fileName;
    /** Expected size in bytes; 0 or less when unknown (then taken from the response). */
    public long size;
    public boolean resumable;
    public boolean overwrite;
    public boolean silent;
    public boolean showNotification = true;
    public List<Pair<String, String>> headers = new LinkedList<Pair<String, String>>();
    public final Map<String, Object> extras = new HashMap<String, Object>();

    public static String keyFor(String url) {
        return url;
    }

    public final String getKey() {
        return keyFor(url);
    }

    final File getFile() {
        return new File(directory, fileName);
    }
}
