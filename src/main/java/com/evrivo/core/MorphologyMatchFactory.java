package com.evrivo.core;

import com.evrivo.morphology.BaseForm;
import com.evrivo.morphology.MorphologyEntry;

/**
 * Makes a MorphologyMatch from the morphology entries found for a word.
 */
public final class MorphologyMatchFactory
{
    private MorphologyMatchFactory()
    {
    }

    /**
     * Looks the base forms up in the dictionary's current list, in the given order; the first one
     * found gives wordIndex. Returns null for no entries.
     */
    public static MorphologyMatch create(String word, Dictionary dictionary, MorphologyEntry[] entries)
    {
        if (entries == null || entries.length == 0)
        {
            return null;
        }
        BaseForm[] forms = new BaseForm[entries.length];
        int wordIndex = -1;
        boolean exact = false;
        for (int i = 0; i < entries.length; i++)
        {
            forms[i] = new BaseForm(entries[i].baseForm);
            if (wordIndex == -1 && dictionary != null)
            {
                int found = dictionary.findWordIndexForSearch(entries[i].baseForm);
                if (found >= 0)
                {
                    wordIndex = found;
                    exact = entries[i].baseForm.equals(word);
                }
            }
        }
        return new MorphologyMatch(word, forms, wordIndex, exact);
    }
}
