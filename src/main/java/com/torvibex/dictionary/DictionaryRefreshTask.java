/*
 * Runnable that rebinds the fragment's dictionary adapter to whatever dictionary the fragment
 * currently returns.
 */
package com.torvibex.dictionary;

final class DictionaryRefreshTask implements Runnable
{
    final WordsFragmentDictionary fragment;

    DictionaryRefreshTask(WordsFragmentDictionary p_fragment) {
        fragment = p_fragment;

    }

    @Override
    public final void run() 
    {
        fragment.setDictionaryAdapter(fragment.getDictionary());
    }
}
