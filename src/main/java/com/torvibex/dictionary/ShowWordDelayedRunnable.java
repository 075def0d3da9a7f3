/*
 * Calls CoreUtils.buyProduct with the stored catalog product and the fragment's activity when run,
 * so the call can be posted and run later.
 */
package com.torvibex.dictionary;

import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.evrivo.core.CoreUtils;

final class ShowWordDelayedRunnable implements Runnable {
    final WordsFragmentDictionary fragment;

    final CatalogProduct word;

    ShowWordDelayedRunnable(WordsFragmentDictionary fragment, CatalogProduct word) {
        this.fragment = fragment;
        this.word = word;
    }

    @Override
    public final void run() {
        // wordsActivity is read when the runnable runs, not when it is built.
        CoreUtils.buyProduct(this.fragment.wordsActivity, this.word);
    }
}
