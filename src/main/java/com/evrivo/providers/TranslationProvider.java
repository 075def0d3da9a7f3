package com.evrivo.providers;

import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;

/**
 * Another dictionary that holds the articles of some language or list, for entries the current
 * one only lists.
 */
public final class TranslationProvider
{
    private final Dictionary dictionary;

    public TranslationProvider(Dictionary dictionary)
    {
        this.dictionary = dictionary;
    }

    public final Dictionary getDictionary()
    {
        return dictionary;
    }

    /**
     * The index of the word's article in the provider's current list, -1 when it has none.
     */
    public final int findArticle(WordItem item, String word)
    {
        return dictionary.findWordIndexForSearch(word != null ? word : item.getWord());
    }
}
