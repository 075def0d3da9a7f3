// Stand-in for the maker's http_downloader component (not available): free space on a volume.
package com.torvibex.component.http_downloader;

import java.io.File;

/**
 * Measures the nearest existing ancestor of a path; with none it reports 0.
 */
public final class DiskSpace {
    private DiskSpace() {
    }

    private static File existing(File file) {
        File f = file;
        while (f != null && !f.exists())
            f = f.getParentFile();
        return f;
    }

    public static long getFreeSpace(File file) {
        File f = existing(file);
        return f == null ? 0 : f.getUsableSpace();
    }

    public static long getTotalSpace(File file) {
        File f = existing(file);
        return f == null ? 0 : f.getTotalSpace();
    }

    public static boolean hasEnoughSpace(File file, long bytes) {
        return getFreeSpace(file) >= bytes;
    }
}
