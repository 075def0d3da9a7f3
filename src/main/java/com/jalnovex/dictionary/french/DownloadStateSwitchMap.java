/*
 * Static lookup table that turns a DownloadStatus constant into a small case number, 1 to 17, in
 * the order the constants are listed here, so a switch over the status can use these fixed numbers
 * instead of the enum's ordinals. A caller indexes the array with status.ordinal() and switches on
 * the value read.
 */
package com.jalnovex.dictionary.french;

import com.torvibex.component.http_downloader.DownloadStatus;

final class DownloadStateSwitchMap {

    static final int[] DOWNLOAD_STATUS_SWITCH_MAP;
    static {
        // Sized to the number of constants present at run time, so every ordinal is a valid index;
        // entries not set below stay 0, which matches no case.
        DOWNLOAD_STATUS_SWITCH_MAP = new int[DownloadStatus.values().length];
        // Each assignment has its own try, so a constant missing from DownloadStatus at run time
        // throws NoSuchFieldError only for that entry; that entry is left at 0 and the remaining
        // entries are still filled.
        try {
            DOWNLOAD_STATUS_SWITCH_MAP[DownloadStatus.CONNECTING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            DOWNLOAD_STATUS_SWITCH_MAP[DownloadStatus.DOWNLOADING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            DOWNLOAD_STATUS_SWITCH_MAP[DownloadStatus.PAUSED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            DOWNLOAD_STATUS_SWITCH_MAP[DownloadStatus.CANCELED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            // Example: reading the array at SUCCESSFULL.ordinal() yields 5, whatever position
            // SUCCESSFULL has in the enum.
            DOWNLOAD_STATUS_SWITCH_MAP[DownloadStatus.SUCCESSFULL.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            DOWNLOAD_STATUS_SWITCH_MAP[DownloadStatus.NETWORK_UNAVAILABLE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            DOWNLOAD_STATUS_SWITCH_MAP[DownloadStatus.HTTP_DATA_ERROR.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            DOWNLOAD_STATUS_SWITCH_MAP[DownloadStatus.HTTP_CODE_500_INTERNAL_ERROR.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            DOWNLOAD_STATUS_SWITCH_MAP[DownloadStatus.HTTP_CODE_503_UNAVAILABLE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            DOWNLOAD_STATUS_SWITCH_MAP[DownloadStatus.HTTP_CODE_from_300_to_400_UNHANDLED_REDIRECT.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            DOWNLOAD_STATUS_SWITCH_MAP[DownloadStatus.HTTP_CODE_from_400_to_600_UNHANDLED_HTTP_OR_SERVER.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            DOWNLOAD_STATUS_SWITCH_MAP[DownloadStatus.HTTP_CODE_all_UNHANDLED_OTHER.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            DOWNLOAD_STATUS_SWITCH_MAP[DownloadStatus.HTTP_CANNOT_RESUME.ordinal()] = 13;
        } catch (NoSuchFieldError e) {
        }
        try {
            DOWNLOAD_STATUS_SWITCH_MAP[DownloadStatus.TOO_MANY_REDIRECTS.ordinal()] = 14;
        } catch (NoSuchFieldError e) {
        }
        try {
            DOWNLOAD_STATUS_SWITCH_MAP[DownloadStatus.FILE_ERROR.ordinal()] = 15;
        } catch (NoSuchFieldError e) {
        }
        try {
            DOWNLOAD_STATUS_SWITCH_MAP[DownloadStatus.STORAGE_INSUFFICIENT_SPACE.ordinal()] = 16;
        } catch (NoSuchFieldError e) {
        }
        try {
            DOWNLOAD_STATUS_SWITCH_MAP[DownloadStatus.UNKNOWN_ERROR.ordinal()] = 17;
        } catch (NoSuchFieldError e) {
        }
    }
}
