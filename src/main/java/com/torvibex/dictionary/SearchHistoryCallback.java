/*
 * Runs a full-text search on the fragment for the returned keyword. The position and flag
 * arguments are ignored.
 */
package com.torvibex.dictionary;

final class SearchHistoryCallback implements SearchResultCallback {
    final WordsFragmentDictionary fragment;

    SearchHistoryCallback(WordsFragmentDictionary fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(String keyword, Integer position, boolean flag) {
        // The search is skipped when the activity is null or finishing.
        if (this.fragment.wordsActivity != null && !this.fragment.wordsActivity.isFinishing()) {
            WordsFragmentDictionary.runFullTextSearch(this.fragment, keyword);
        }
    }
}
