/*
 * Translates a list built from a plain List and reports to the words fragment through a new
 * WordsFragmentListener on each getHost call; unlike WordItemsTranslator, it adds no extra item.
 */
package com.torvibex.dictionary;

import com.torvibex.ActionBarActivity;
import com.evrivo.core.Dictionary;
import com.evrivo.core.InputController;
import com.evrivo.core.list.ListTranslator;

import java.util.List;

final class WordListTranslator extends ListTranslator {
    final WordsFragmentDictionary fragment;

    WordListTranslator(WordsFragmentDictionary fragment, ActionBarActivity activity, Dictionary dictionary, List list,
            InputController inputController) {
        super(activity, dictionary, list, inputController);
        this.fragment = fragment;
    }

    @Override
    public final TranslationHost getHost() {
        return new WordsFragmentListener(this.fragment);
    }
}
