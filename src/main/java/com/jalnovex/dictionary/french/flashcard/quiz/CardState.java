/*
 * Display stages of a quiz card, from waiting through both faces to complete.
 */
package com.jalnovex.dictionary.french.flashcard.quiz;

public enum CardState {
    WAIT_FOR_SHOW,
    SHOWING_FRONT_SIDE,
    SHOWING_BACK_SIDE,
    COMPLETE;
}
