/*
 * A two-value progress status: in progress or complete.
 */
package com.jalnovex.dictionary.french.flashcard.ui;

public enum CardProgress {
    IN_PROGRESS, COMPLETE
}
