package com.torvibex.dictionary;

import com.jalnovex.dictionary.french.catalog.Product2;
import com.evrivo.core.CoreUtils;

final class ShowWordRunnable implements Runnable {
    final WordsFragmentDictionary fragment;

    final Product2 word;

    ShowWordRunnable(WordsFragmentDictionary fragment, Product2 word) {
        this.fragment = fragment;
        this.word = word;
    }

    /**
     * Hands the captured product to CoreUtils.buyProduct, with the fragment's wordsActivity as
     * host.
     */
    @Override
    public final void run() {
        CoreUtils.buyProduct(this.fragment.wordsActivity, this.word);
    }
}
