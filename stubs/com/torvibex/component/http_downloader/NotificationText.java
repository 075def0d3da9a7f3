// Stand-in for the maker's http_downloader component (not available): the texts of a download
// notification, numbered from 1.
package com.torvibex.component.http_downloader;

public final class NotificationText {
    public static final int TITLE = 1, TEXT = 2, SUB_TEXT = 3, SIZE = 4, REMAINING = 5, SPEED = 6;

    private NotificationText() {
    }

    public static int[] values() {
        return new int[] {TITLE, TEXT, SUB_TEXT, SIZE, REMAINING, SPEED};
    }
}
