/*
 * Passes each word item through withQuery with the translation event's text and returns
 * withQuery's result. The text is read from the event each time transform runs, not fixed at
 * construction.
 */
package com.torvibex.dictionary;

import com.evrivo.core.WordItem;
import com.evrivo.core.WordItemTransform;
import com.evrivo.translation.TranslationEvent;

final class VerbTranslationMapper implements WordItemTransform {
    final WordsFragmentVerbtabellen fragment;
    final TranslationEvent translation;

    VerbTranslationMapper(WordsFragmentVerbtabellen fragment, TranslationEvent translation) {
        this.fragment = fragment;
        this.translation = translation;
    }

    @Override
    public final WordItem transform(WordItem wordItem) {
        return wordItem.withQuery(translation.text);
    }
}
