package com.torvibex.dictionary;

import com.torvibex.ActionBarActivity;
import com.evrivo.core.Dictionary;
import com.evrivo.core.list.RangeListTranslator;

final class RangeTranslationTask extends RangeListTranslator {
    final WordsFragmentDictionary fragment;

    RangeTranslationTask(WordsFragmentDictionary fragment, ActionBarActivity activity, Dictionary dictionary, int start,
            int end, boolean flag) {
        super(activity, dictionary, start, end, flag);
        this.fragment = fragment;
    }

    /**
     * Passes start, end and flag to RangeListTranslator unchanged. Only the host, the fragment's
     * listener, is supplied here.
     */
    @Override
    public final TranslationHost getHost() {
        return new WordsFragmentListener(this.fragment);
    }
}
