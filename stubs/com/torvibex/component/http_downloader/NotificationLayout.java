// Stand-in for the maker's http_downloader component (not available): the layouts of a download
// notification, numbered from 1.
package com.torvibex.component.http_downloader;

public final class NotificationLayout {
    public static final int CONTENT = 1;

    private NotificationLayout() {
    }

    public static int[] values() {
        return new int[] {CONTENT};
    }
}
