/*
 * Builds lookup tables that turn the downloader's notification constants into the case numbers
 * used by DownloadNotificationProvider's switches. Each table is sized from its values() array and
 * indexed by constant minus one. Slots never assigned stay 0, and the provider throws on them.
 * Each assignment sits in its own try, so a constant missing at run time (NoSuchFieldError) leaves
 * its slot 0 instead of stopping the class from loading.
 */
package com.jalnovex.dictionary.french;

import com.torvibex.component.http_downloader.NotificationLayout;
import com.torvibex.component.http_downloader.NotificationText;
import com.torvibex.component.http_downloader.NotificationView;

// Maps the downloader's notification constants to switch case indices.
final class NotificationSwitchMaps {
    /**
     * Case numbers 1 to 8 follow the order of the branches in the provider's getViewId switch.
     */
    static final int[] NOTIFICATION_VIEW = new int[NotificationView.values().length];
    static final int[] NOTIFICATION_LAYOUT;
    static final int[] NOTIFICATION_TEXT;

    static {
        try {
            NOTIFICATION_VIEW[NotificationView.LARGE_ICON - 1] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            NOTIFICATION_VIEW[NotificationView.TITLE - 1] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            NOTIFICATION_VIEW[NotificationView.WHEN - 1] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            NOTIFICATION_VIEW[NotificationView.PROGRESS - 1] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            NOTIFICATION_VIEW[NotificationView.TEXT - 1] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            NOTIFICATION_VIEW[NotificationView.SUB_TEXT - 1] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            NOTIFICATION_VIEW[NotificationView.INFO - 1] = 7;
        } catch (NoSuchFieldError ignored) {}
        try {
            NOTIFICATION_VIEW[NotificationView.SMALL_ICON - 1] = 8;
        } catch (NoSuchFieldError ignored) {}
        // CONTENT is the only layout with a case; every other layout slot stays 0.
        NOTIFICATION_LAYOUT = new int[NotificationLayout.values().length];
        try {
            NOTIFICATION_LAYOUT[NotificationLayout.CONTENT - 1] = 1;
        } catch (NoSuchFieldError ignored) {}
        // Cases 1 to 6 match the title, text, subtext, size, remaining-time and speed branches of
        // the provider's getText.
        NOTIFICATION_TEXT = new int[NotificationText.values().length];
        try {
            NOTIFICATION_TEXT[NotificationText.TITLE - 1] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            NOTIFICATION_TEXT[NotificationText.TEXT - 1] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            NOTIFICATION_TEXT[NotificationText.SUB_TEXT - 1] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            NOTIFICATION_TEXT[NotificationText.SIZE - 1] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            NOTIFICATION_TEXT[NotificationText.REMAINING - 1] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            NOTIFICATION_TEXT[NotificationText.SPEED - 1] = 6;
        } catch (NoSuchFieldError ignored) {}
    }
}
