/*
 * Integer codes for the two card kinds; FlashcardStorage stores UNAVAILABLE cards in a separate
 * "unavailable_" file.
 */
package com.jalnovex.dictionary.french.flashcard;

public final class CardKind
{
    public static final int AVAILABLE = 2;
    public static final int UNAVAILABLE = 1;
    private static final int[] VALUES = {UNAVAILABLE, AVAILABLE};
    
    protected CardKind() {
    }
}
