/*
 * Describes one storage location by its absolute path plus emulated and removable flags. Equality
 * and hashCode use only the path.
 */
package com.jalnovex.dictionary.french;

import java.io.File;
import java.util.LinkedList;

public final class StorageVolume {
    public final String path;
    public final boolean emulated;
    public final boolean removable;

    StorageVolume(String path, boolean emulated, boolean removable) {
        this.path = path;
        this.emulated = emulated;
        this.removable = removable;
    }

    /**
     * Builds a probe with placeholder flags; since equality compares only paths, this tells
     * whether dir's absolute path is already in the list.
     */
    static boolean isListed(File dir, LinkedList volumes) {
        return volumes.contains(new StorageVolume(dir.getAbsolutePath(), false, false));
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof StorageVolume && this.path.equals(((StorageVolume) obj).path);
    }

    @Override
    public final int hashCode() {
        return path.hashCode();
    }

    @Override
    public final String toString() {
        return "path: " + path + "; emulated: " + emulated + "; removable: " + removable;
    }
}
