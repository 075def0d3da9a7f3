// Stand-in for the native dictionary engine's word-list type codes (no native library here): a
// code is the ordinal of JNIEngine.eWordListType.
package com.evrivo.jni.engine;

import com.evrivo.wrappers.engine.JNIEngine;

public final class WordListTypes {
    private WordListTypes() {
    }

    /** Lists of the dictionary's own headwords. */
    public static boolean isPrimary(int code) {
        return code == JNIEngine.eWordListType.DICTIONARY.ordinal()
                || code == JNIEngine.eWordListType.DICTIONARY_FOR_SEARCH.ordinal();
    }

    /** Lists whose entries are shown picked out: those made for searching. */
    public static boolean isHighlighted(int code) {
        return code == JNIEngine.eWordListType.DICTIONARY_FOR_SEARCH.ordinal();
    }
}
