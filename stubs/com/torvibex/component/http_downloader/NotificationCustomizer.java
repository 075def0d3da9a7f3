// Stand-in for the maker's http_downloader component (not available): the app's say on the
// download notification.
package com.torvibex.component.http_downloader;

import android.app.PendingIntent;
import android.graphics.Bitmap;

public interface NotificationCustomizer {
    int getViewId(int view);

    int getLayout(DownloadTask task, int layout);

    int getSmallIcon(DownloadTask task);

    Bitmap getLargeIcon();

    String getText(DownloadTask task, int text);

    PendingIntent getContentIntent(DownloadTask task);
}
