// Stand-in for the maker's http_downloader component (not available): what a listener call reports.
package com.torvibex.component.http_downloader;

public enum DownloadEvent {
    STATE, PROGRESS
}
