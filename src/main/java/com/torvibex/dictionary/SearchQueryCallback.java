/*
 * Loads the item that matches a search result into the fragment's list. An empty query clears the
 * morphology hint and fetches item 0. A non-empty query fetches the given position, or else the
 * dictionary's match for the query.
 */
package com.torvibex.dictionary;

import android.text.TextUtils;

import com.evrivo.core.Dictionary;

final class SearchQueryCallback implements SearchResultCallback {
    final WordsFragmentDictionary fragment;

    SearchQueryCallback(WordsFragmentDictionary fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(String query, Integer position, boolean flag) {
        if (TextUtils.isEmpty(query)) {
            WordsFragmentDictionary.clearMorphologyHint(this.fragment);
            // The last fetch flag is true only when flag is false and a translation fragment
            // exists. The non-short-circuit & evaluates both sides.
            boolean flag1 = !flag & (this.fragment.wordsActivity != null && this.fragment.wordsActivity.translationFragment != null);
            this.fragment.fetchItem(0, true, true, flag1);
        } else {
            Dictionary dictionary = this.fragment.getDictionary();
            int index = dictionary.findBrandIndex(query);
            if (this.fragment.updateMorphologyHint(query, dictionary)) {
                // When the hint is updated, the fetch runs even if index is negative and position
                // is null.
                this.fragment.fetchItem(position != null ? position.intValue() : index, true, true, true);
            } else if (index >= 0 || position != null) {
                this.fragment.fetchItem(position != null ? position.intValue() : index, true, true, true);
            }
        }
    }
}
