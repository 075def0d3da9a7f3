/*
 * Marker subclass that ArticleKey.isNullKey treats as no key, so hashFor and FlashCard's hashCode
 * give 0 for it.
 */
package com.jalnovex.dictionary.french.flashcard.model;

public final class NullArticleKey extends ArticleKey
{
    private NullArticleKey(final String s, final String s2) {
        super(s, s2, (byte)0);
    }
    
    NullArticleKey(final String s, final String s2, final byte b) {
        this(s, s2);
    }
}
