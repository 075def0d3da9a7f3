package com.evrivo.translation;

import android.util.Pair;

/**
 * How a combining accent is drawn when the font cannot place it: a CSS class and its rule for a
 * lower-case letter, and one for an upper-case letter.
 */
public class AccentReplacement {
    public final Pair<String, String> lowerCase;
    public final Pair<String, String> upperCase;

    public AccentReplacement(Pair<String, String> lowerCase, Pair<String, String> upperCase) {
        this.lowerCase = lowerCase;
        this.upperCase = upperCase;
    }

    public String getClassFor(char letter) {
        return Character.isUpperCase(letter) ? upperCase.first : lowerCase.first;
    }
}
