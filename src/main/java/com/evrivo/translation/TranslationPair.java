package com.evrivo.translation;

/**
 * A word and its morphological note, shown side by side (e.g. a headword and its part of speech).
 */
public class TranslationPair {
    public final String word;
    public final String morpho;

    public TranslationPair(String word, String morpho) {
        this.word = word;
        this.morpho = morpho;
    }

    @Override
    public String toString() {
        return morpho == null || morpho.isEmpty() ? word : word + " (" + morpho + ")";
    }
}
