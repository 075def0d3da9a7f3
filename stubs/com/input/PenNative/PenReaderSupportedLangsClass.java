// Stand-in for the handwriting recognizer's native language check (PenReader SDK, not to be had
// here). The stand-in's pad recognizes no strokes in any language, so it takes every named
// language alike: the pad opens for a dictionary whose language the product has handwriting for.
package com.input.PenNative;

public final class PenReaderSupportedLangsClass {

    private PenReaderSupportedLangsClass() {
    }

    public static boolean isLanguageSupported(String language) {
        return language != null && language.length() > 0;
    }
}
