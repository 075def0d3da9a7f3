// Stand-in for the maker's http_downloader component (not available): a handle on a request that
// the downloader has seen before, by its URL.
package com.torvibex.component.http_downloader;

public final class DownloadItem {
    final String key;

    private DownloadItem(String key) {
        this.key = key;
    }

    public static DownloadItem forUrl(String url) {
        return new DownloadItem(DownloadRequest.keyFor(url));
    }
}
