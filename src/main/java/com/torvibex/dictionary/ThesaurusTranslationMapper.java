/*
 * Passes each word item through withQuery with the stored translation event's text and returns
 * withQuery's result. The text is read from the event each time transform runs.
 */
package com.torvibex.dictionary;

import com.evrivo.core.WordItem;
import com.evrivo.core.WordItemTransform;
import com.evrivo.translation.TranslationEvent;

final class ThesaurusTranslationMapper implements WordItemTransform {
    final WordsFragmentThesaurus thesaurus;
    final TranslationEvent translation;

    ThesaurusTranslationMapper(WordsFragmentThesaurus thesaurus, TranslationEvent translation) {
        this.thesaurus = thesaurus;
        this.translation = translation;
    }

    @Override
    public final WordItem transform(WordItem wordItem) {
        return wordItem.withQuery(translation.text);
    }
}
