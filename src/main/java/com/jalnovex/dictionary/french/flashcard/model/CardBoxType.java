/*
 * Lists the two box layouts and maps a stored ordinal back to its constant, throwing
 * IllegalArgumentException for any ordinal outside the declared values.
 */
package com.jalnovex.dictionary.french.flashcard.model;

public enum CardBoxType {
    MANY_CARDS_FOR_ARTICLE,
    ONE_CARD_FOR_ARTICLE;

    public static CardBoxType fromOrdinal(int ordinal) {
        CardBoxType[] values = CardBoxType.values();
        for (CardBoxType value : values) {
            if (value.ordinal() == ordinal) {
                return value;
            }
        }
        throw new IllegalArgumentException("Undefined ordinal:" + ordinal + " for enum " + CardBoxType.class.getCanonicalName());
    }
}
