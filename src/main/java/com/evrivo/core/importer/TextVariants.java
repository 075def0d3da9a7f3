package com.evrivo.core.importer;

/**
 * A stored text may hold several written forms of one word, separated by '|', e.g.
 * "characters|pinyin". The first is the primary form; the others are its variants by position.
 */
public final class TextVariants {

    public static final char SEPARATOR = '|';

    private TextVariants() {
    }

    public static String primary(String text) {
        return variant(text, 0);
    }

    /**
     * Returns null when the text holds no form at that position.
     */
    public static String variant(String text, int position) {
        if (text == null) {
            return null;
        }
        String[] forms = text.split("\\" + SEPARATOR, -1);
        return position < forms.length ? forms[position].trim() : null;
    }
}
