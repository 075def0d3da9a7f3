package com.evrivo.core;

import com.evrivo.morphology.BaseForm;

/**
 * The base forms morphology finds for a word. wordIndex is the index of the first base form
 * found in the dictionary's current list, -1 when none is; exact is set when that form is the word
 * itself.
 */
public final class MorphologyMatch
{
    public final String word;
    public final BaseForm[] forms;
    public final int wordIndex;
    public final boolean exact;

    public MorphologyMatch(String word, BaseForm[] forms, int wordIndex, boolean exact)
    {
        this.word = word;
        this.forms = forms;
        this.wordIndex = wordIndex;
        this.exact = exact;
    }
}
