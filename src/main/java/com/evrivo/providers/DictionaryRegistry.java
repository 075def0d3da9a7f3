package com.evrivo.providers;

import android.util.SparseArray;

/**
 * The translation providers a dictionary set may turn to, by engine language id and by list index.
 */
public final class DictionaryRegistry
{
    private final SparseArray byLanguage = new SparseArray();
    private final SparseArray byList = new SparseArray();

    public final void registerLanguage(int languageId, TranslationProvider provider)
    {
        byLanguage.put(languageId, provider);
    }

    public final void registerList(int listIndex, TranslationProvider provider)
    {
        byList.put(listIndex, provider);
    }

    /**
     * Null when no provider serves the language.
     */
    public final TranslationProvider forLanguage(int languageId)
    {
        return (TranslationProvider) byLanguage.get(languageId);
    }

    public final TranslationProvider forList(int listIndex)
    {
        return (TranslationProvider) byList.get(listIndex);
    }

    public final void release()
    {
        byLanguage.clear();
        byList.clear();
    }
}
