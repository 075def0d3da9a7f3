package com.torvibex.dictionary;

import com.jalnovex.dictionary.french.catalog.Product2;
import com.evrivo.core.CoreUtils;

final class ShowWordDelayedRunnable implements Runnable {
    final WordsFragmentDictionary fragment;

    final Product2 word;

    ShowWordDelayedRunnable(WordsFragmentDictionary fragment, Product2 word) {
        this.fragment = fragment;
        this.word = word;
    }

    @Override
    public final void run() {
        // Same call as ShowWordRunnable: the captured product goes to CoreUtils.buyProduct with
        // wordsActivity.
        CoreUtils.buyProduct(this.fragment.wordsActivity, this.word);
    }
}
