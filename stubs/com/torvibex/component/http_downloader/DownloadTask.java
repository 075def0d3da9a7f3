// Stand-in for the maker's http_downloader component (not available): a running or ended download.
package com.torvibex.component.http_downloader;

public final class DownloadTask {
    public final DownloadRequest request;
    public final String key;
    public volatile DownloadStatus state = DownloadStatus.CONNECTING;
    public volatile long downloadedBytes;
    /** Bytes per second, measured over the running download. */
    public volatile long speed;
    volatile boolean stopRequested;
    volatile boolean removeRequested;
    volatile boolean replacedFile;

    DownloadTask(DownloadRequest request) {
        this.request = request;
        this.key = request.getKey();
    }

    public static boolean hasKnownSize(DownloadTask task) {
        return task.request.size > 0;
    }

    public boolean isFinished() {
        return state != DownloadStatus.CONNECTING && state != DownloadStatus.DOWNLOADING;
    }

    /** True when a finished download wrote a file that readers of the old one must load again. */
    public boolean needsReload() {
        return state == DownloadStatus.SUCCESSFULL && replacedFile;
    }
}
