package com.evrivo.core.importer;

/**
 * Turns a word as the statistics store keeps it into the text a list shows.
 */
public final class WordFormatter {

    private WordFormatter() {
    }

    public static String toDisplayText(String word) {
        String primary = TextVariants.primary(word);
        return primary == null ? "" : primary;
    }
}
