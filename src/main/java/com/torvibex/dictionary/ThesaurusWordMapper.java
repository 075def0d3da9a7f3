/*
 * Passes each word item through withQuery with the word captured at construction and returns the
 * result. The same word applies to every item transformed.
 */
package com.torvibex.dictionary;

import com.evrivo.core.WordItem;
import com.evrivo.core.WordItemTransform;

final class ThesaurusWordMapper implements WordItemTransform {
    final WordsFragmentThesaurus thesaurus;
    final String word;

    ThesaurusWordMapper(WordsFragmentThesaurus thesaurus, String str) {
        this.thesaurus = thesaurus;
        this.word = str;
    }

    @Override
    public final WordItem transform(WordItem wordItem) {
        return wordItem.withQuery(word);
    }
}
