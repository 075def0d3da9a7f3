package com.torvibex.dictionary;

/**
 * One registered font face: its family, the file under assets/fonts and the family name that
 * @font-face rules give it.
 */
public final class FontProvider {
    public final String familyName;
    public final String fileName;
    public final String cssFamily;

    public FontProvider(String familyName, String fileName, String cssFamily) {
        this.familyName = familyName;
        this.fileName = fileName;
        this.cssFamily = cssFamily;
    }
}
