/*
 * Serializable capture of a session's card list and cursor. It keeps the session's own list rather
 * than a copy, and it clears each card's listeners so no pending callbacks are saved.
 */
package com.jalnovex.dictionary.french.flashcard.quiz;

import java.io.Serializable;
import java.util.List;

public final class QuizSnapshot implements Serializable {

    private final List cards;

    private final int position;

    QuizSnapshot(QuizSession obj) {
        this.cards = obj.cards;
        this.position = obj.position;
        for (Object o : cards) {
            ((QuizCard)o).clearListeners();
        }
    }

    public final List getCards() {
        return cards;
    }

    public final int getPosition() {
        return position;
    }

}
