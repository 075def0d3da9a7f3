// Stand-in for the maker's http_downloader component (not available): hears of download events.
package com.torvibex.component.http_downloader;

public interface DownloadListener {
    void onDownloadEvent(DownloadTask task, DownloadEvent event);
}
