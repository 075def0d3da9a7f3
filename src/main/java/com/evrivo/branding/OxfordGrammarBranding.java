package com.evrivo.branding;

import com.torvibex.dictionary.WordsFragment;
import com.evrivo.branding.wordsfragments.WordsFragmentOxfordGrammar;
import com.evrivo.core.Dictionary;

/**
 * The grammar brand: its word list is the grammar topic list of WordsFragmentOxfordGrammar.
 */
public final class OxfordGrammarBranding extends BrandingConfig {

    @Override
    public final WordsFragment createWordsFragment(Dictionary dictionary) {
        return new WordsFragmentOxfordGrammar();
    }
}
