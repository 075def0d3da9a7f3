package com.torvibex.dictionary;

import com.evrivo.core.WordItem;
import com.evrivo.core.WordItemTransform;
import com.evrivo.translation.TranslationLink;

final class VerbTranslationMapper implements WordItemTransform {
    final WordsFragmentVerbtabellen fragment;
    final TranslationLink translation;

    VerbTranslationMapper(WordsFragmentVerbtabellen fragment, TranslationLink translation) {
        this.fragment = fragment;
        this.translation = translation;
    }

    @Override
    public final WordItem transform(WordItem wordItem) {
        return wordItem.withQuery(translation.query);
    }
}
