/*
 * Forwards item clicks from the word list adapter to the fragment's onItemClick, with the same
 * WordList item and position.
 */
package com.torvibex.dictionary;

import android.annotation.TargetApi;

import com.evrivo.core.list.WordList;
import com.evrivo.core.adapter.ItemClickListener;

final class TranslationSelectionCallback implements ItemClickListener {
    final WordsFragmentDictionary fragment;

    TranslationSelectionCallback(WordsFragmentDictionary fragment) {
        this.fragment = fragment;
    }

    @Override
    @TargetApi(11)
    public final void onItemClick(WordList item, int position) {
        this.fragment.onItemClick(item, position);
    }
}
