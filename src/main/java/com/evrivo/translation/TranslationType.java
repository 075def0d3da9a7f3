package com.evrivo.translation;

/**
 * The font styles an article's text can be set in; a branding maps each to its font.
 */
public final class TranslationType {
    public static final int TEXT = 0;
    public static final int STYLE_SANS = 1;
    public static final int STYLE_GENTIUM = 2;
    public static final int STYLE_TRAJECTUM = 3;
    public static final int STYLE_GROTESK = 4;
    public static final int MERRIWEATHER = 5;
    public static final int MERRIWEATHER_SANS = 6;
    public static final int COMBINUMERLS = 7;
    public static final int AUGEAN = 8;

    private TranslationType() {
    }

    public static int getDefault() {
        return TEXT;
    }
}
