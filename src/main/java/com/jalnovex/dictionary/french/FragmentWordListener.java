package com.jalnovex.dictionary.french;

import com.torvibex.dictionary.DefaultTranslationHost;
import com.evrivo.core.WordItem;

/**
 * Tells the Wissenswertes list which word the article pane shows. Word removal is ignored.
 */
final class FragmentWordListener extends DefaultTranslationHost {
    final WissenwertesFragment fragment;

    FragmentWordListener(WissenwertesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onWordSelected(WordItem wordItem) {
        fragment.onItemSelected(wordItem);
    }

    @Override
    public final void onWordRemoved(WordItem wordItem) {
    }
}
