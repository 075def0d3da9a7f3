// Stand-in for the handwriting recognizer's native language check (PenReader SDK, not to be had
// here). The stand-in carries no recognizer, so it supports no language and handwriting input
// stays unavailable.
package com.input.PenNative;

public final class PenReaderSupportedLangsClass {

    private PenReaderSupportedLangsClass() {
    }

    public static boolean isLanguageSupported(String language) {
        return false;
    }
}
