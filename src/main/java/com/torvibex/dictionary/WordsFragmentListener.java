/*
 * Translation host for the words fragment. A selected word is highlighted only when the list uses
 * a word list adapter, and a removed word goes through the fragment's item-click handling.
 */
package com.torvibex.dictionary;

import com.evrivo.core.WordItem;
import com.evrivo.core.adapter.WordListAdapter;

final class WordsFragmentListener extends DefaultTranslationHost
{
    final WordsFragment fragment;

    WordsFragmentListener(WordsFragment wordsFragment) {
        this.fragment = wordsFragment;
    }

    @Override
    public final void onWordSelected(WordItem wordItem)
    {
        if (fragment.wordList.getAdapter() instanceof WordListAdapter){
            fragment.wordList.highlight(wordItem);
        }
    }
    @Override
    public final void onWordRemoved(WordItem wordItem)
    {
        fragment.onItemClicked(wordItem);
    }
}
