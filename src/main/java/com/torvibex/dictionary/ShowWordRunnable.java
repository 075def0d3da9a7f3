/*
 * Defers a CoreUtils.buyProduct call for the stored catalog product; its body is the same as
 * ShowWordDelayedRunnable's.
 */
package com.torvibex.dictionary;

import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.evrivo.core.CoreUtils;

final class ShowWordRunnable implements Runnable {
    final WordsFragmentDictionary fragment;

    final CatalogProduct word;

    ShowWordRunnable(WordsFragmentDictionary fragment, CatalogProduct word) {
        this.fragment = fragment;
        this.word = word;
    }

    @Override
    public final void run() {
        // The fragment's activity is looked up at run time, so the call uses whatever
        // wordsActivity holds at that moment.
        CoreUtils.buyProduct(this.fragment.wordsActivity, this.word);
    }
}
