// Stand-in for the native dictionary engine's word flags (no native library here).
package com.evrivo.jni.engine;

public final class WordFlags {
    /** The entry stands for a group of entries. */
    public static final int GROUP = 1;

    private WordFlags() {
    }

    public static boolean isGroup(int flags) {
        return (flags & GROUP) != 0;
    }
}
