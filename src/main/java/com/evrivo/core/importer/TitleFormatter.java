package com.evrivo.core.importer;

import android.text.TextUtils;

/**
 * Builds a history title from a headword, its part of speech and its article, e.g.
 * "Haus, das (n)".
 */
public final class TitleFormatter {

    private TitleFormatter() {
    }

    public static String format(String text, String partOfSpeech, String article) {
        StringBuilder title = new StringBuilder(text == null ? "" : text);
        if (!TextUtils.isEmpty(article)) {
            title.append(", ").append(article);
        }
        if (!TextUtils.isEmpty(partOfSpeech)) {
            title.append(" (").append(partOfSpeech).append(')');
        }
        return title.toString();
    }
}
