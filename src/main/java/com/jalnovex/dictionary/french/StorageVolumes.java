/*
 * Finds the mounted external storage locations the app can write to, caches them in a static list
 * and answers queries about them. getVolumes scans once, choosing the method by API level, and
 * hands out copies of the cache. The other helpers work on those copies, and
 * getVolumesWithInternal adds the app's internal files directory. clearCache makes the next call
 * scan again.
 */
package com.jalnovex.dictionary.french;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.torvibex.dictionary.LaunchApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.LinkedList;

public final class StorageVolumes {
    private static LinkedList cachedVolumes;
    /**
     * Created when the class loads, so LaunchApplication.getInstance must already return the
     * application by then.
     */
    public static final StorageVolume internalStorage =
            new StorageVolume(LaunchApplication.getInstance().getFilesDir().getAbsolutePath(), false, false);

    public static LinkedList getVolumes() {
        if (cachedVolumes == null) {
            Context context = LaunchApplication.getInstance();
            LinkedList<StorageVolume> volumes = new LinkedList<StorageVolume>();
            // From API 21, each app external files directory reports its own state, emulation and
            // removability. Entries can be null for storage that is not available.
            if (Build.VERSION.SDK_INT >= 21) {
                for (File dir : context.getExternalFilesDirs(null)) {
                    if (dir != null && "mounted".equals(Environment.getExternalStorageState(dir))
                            && !StorageVolume.isListed(dir, volumes)) {
                        volumes.add(new StorageVolume(dir.getAbsolutePath(), Environment.isExternalStorageEmulated(dir),
                                Environment.isExternalStorageRemovable(dir)));
                    }
                }
            } else if (Build.VERSION.SDK_INT >= 19) {
                for (File dir : context.getExternalFilesDirs(null)) {
                    if (dir != null && "mounted".equals(Environment.getStorageState(dir))
                            && !StorageVolume.isListed(dir, volumes)) {
                        // On API 19 and 20 only the state is queried per directory, so the flags
                        // come from the primary external storage. That directory takes its
                        // emulated and removable values; every other directory counts as
                        // non-emulated and removable.
                        boolean emulated = dir.equals(LaunchApplication.getExternalStorageDir()) && Environment.isExternalStorageEmulated();
                        boolean removable = dir.equals(LaunchApplication.getExternalStorageDir()) ? Environment.isExternalStorageRemovable() : true;
                        volumes.add(new StorageVolume(dir.getAbsolutePath(), emulated, removable));
                    }
                }
            } else {
                File dir = LaunchApplication.getExternalStorageDir();
                if (dir != null && "mounted".equals(Environment.getExternalStorageState())
                        && !StorageVolume.isListed(dir, volumes)) {
                    volumes.add(new StorageVolume(dir.getAbsolutePath(), Environment.isExternalStorageEmulated(),
                            Environment.isExternalStorageRemovable()));
                }
                // Older devices: look for SD cards mounted through vold
                BufferedReader reader = null;
                try {
                    reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/mounts"), "utf-8"));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        if (line.startsWith("/dev/block/vold/179:")) {
                            // In /proc/mounts the second space-separated field is the mount point.
                            // The primary external storage is skipped because it was already
                            // handled above.
                            File mountPoint = new File(line.split(" ")[1]);
                            if (!mountPoint.equals(Environment.getExternalStorageDirectory())) {
                                File appDir = new File(mountPoint, "Android/data/" + LaunchApplication.getInstance().getPackageName() + "/files");
                                // The app folder is created when it is missing; if mkdirs fails,
                                // that card is left out.
                                if ((appDir.exists() || appDir.mkdirs()) && !StorageVolume.isListed(appDir, volumes)) {
                                    volumes.add(new StorageVolume(appDir.getAbsolutePath(), false, true));
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any read error ends the scan but keeps the volumes found so far.
                    e.printStackTrace();
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
            if (volumes.size() > 1) {
                // Emulated and non-removable volumes are moved to the end of the list
                LinkedList<StorageVolume> fixedVolumes = new LinkedList<StorageVolume>();
                // For example, [emulated E, removable card S] becomes [S, E]; the relative order
                // within each group is kept.
                for (StorageVolume volume : volumes) {
                    if (volume.emulated || !volume.removable) {
                        fixedVolumes.add(volume);
                    }
                }
                volumes.removeAll(fixedVolumes);
                volumes.addAll(fixedVolumes);
            }
            cachedVolumes = volumes;
        }
        // Returns a fresh copy on each call, so callers can add to it, as getVolumesWithInternal
        // does, without changing the cache.
        return new LinkedList<StorageVolume>(cachedVolumes);
    }

    /**
     * Looks only at the first emulated or non-removable entry in the list and reports whether its
     * path equals volume's path. Returns false when the list has no such entry.
     */
    public static boolean containsVolume(StorageVolume volume, LinkedList volumes) {
        for (StorageVolume candidate : (LinkedList<StorageVolume>) volumes) {
            if (candidate.emulated || !candidate.removable) {
                return candidate.equals(volume);
            }
        }

        return false;
    }

    /**
     * A plain string prefix test against each volume path, internal storage included.
     */
    public static boolean isUnderVolume(String path) {
        for (StorageVolume volume : (LinkedList<StorageVolume>) getVolumesWithInternal()) {
            if (path.startsWith(volume.path)) {
                return true;
            }
        }

        return false;
    }

    /**
     * False for an empty list, as with hasNonRemovable.
     */
    static boolean hasEmulatedVolume(LinkedList volumes) {
        for (StorageVolume volume : (LinkedList<StorageVolume>) volumes) {
            if (volume.emulated) {
                return true;
            }
        }

        return false;
    }

    /**
     * True when every given volume is in the current list plus internal storage; no arguments at
     * all give true.
     */
    static boolean containsAllVolumes(StorageVolume... volumes) {
        LinkedList available = getVolumesWithInternal();
        for (StorageVolume volume : volumes) {
            if (!available.contains(volume)) {
                return false;
            }
        }

        return true;
    }

    public static LinkedList getVolumesWithInternal() {
        LinkedList volumes = getVolumes();
        volumes.add(internalStorage);
        return volumes;
    }

    static boolean hasNonRemovable(LinkedList volumes) {
        for (StorageVolume volume : (LinkedList<StorageVolume>) volumes) {
            if (!volume.removable) {
                return true;
            }
        }

        return false;
    }

    /**
     * The next getVolumes call scans storage again.
     */
    static void clearCache() {
        cachedVolumes = null;
    }
}
