// Stand-in for the native dictionary engine's voice brands (no native library here): the brand
// index of a dictionary file (its "base" line) picks an entry of brandCodes().
package com.evrivo.jni.engine;

public final class VoiceBrand {
    public static final int OWN = 0;
    public static final int PARTNER = 1;

    private VoiceBrand() {
    }

    public static int[] brandCodes() {
        return new int[]{OWN, PARTNER};
    }
}
