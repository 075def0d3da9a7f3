// Stand-in for the maker's http_downloader component (not available): the views of a download
// notification, numbered from 1.
package com.torvibex.component.http_downloader;

public final class NotificationView {
    public static final int LARGE_ICON = 1, TITLE = 2, WHEN = 3, PROGRESS = 4, TEXT = 5, SUB_TEXT = 6, INFO = 7, SMALL_ICON = 8;

    private NotificationView() {
    }

    public static int[] values() {
        return new int[] {LARGE_ICON, TITLE, WHEN, PROGRESS, TEXT, SUB_TEXT, INFO, SMALL_ICON};
    }
}
