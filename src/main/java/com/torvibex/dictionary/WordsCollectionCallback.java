/*
 * Passes the chosen search mode, together with the catalog product and word collection given at
 * construction, to onSearchModeSelected on the fragment.
 */
package com.torvibex.dictionary;

import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.evrivo.search.SearchMode;

import java.util.Collection;

final class WordsCollectionCallback implements ItemSelectListener {
    final WordsFragmentDictionary fragment;

    final CatalogProduct word;

    final Collection words;

    WordsCollectionCallback(WordsFragmentDictionary fragment, CatalogProduct word, Collection words) {
        this.fragment = fragment;
        this.word = word;
        this.words = words;
    }

    @Override
    public final void onSelect(SearchMode searchMode) {
        // The same product and collection are reused for every selection.
        WordsFragmentDictionary.onSearchModeSelected(this.fragment, searchMode, this.word, this.words);
    }
}
