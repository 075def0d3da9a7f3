/*
 * Names which face of a card an HTML callback delivers.
 */
package com.jalnovex.dictionary.french.flashcard.quiz;

public enum CardSide {
    FRONT,
    BACK;
}
