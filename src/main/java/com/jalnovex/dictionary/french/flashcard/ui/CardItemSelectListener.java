/*
 * Receives a card's finished back-side HTML and renders it into the add-cards CardRenderer at the
 * grid position fixed when the listener was built; the side argument is not used.
 */
package com.jalnovex.dictionary.french.flashcard.ui;

import com.jalnovex.dictionary.french.flashcard.quiz.CardSide;
import com.jalnovex.dictionary.french.flashcard.quiz.HtmlLoadListener;
import com.jalnovex.dictionary.french.flashcard.quiz.QuizCard;
import com.jalnovex.dictionary.french.flashcard.ui.widget.CardRenderer;

final class CardItemSelectListener implements HtmlLoadListener {
    final AddCardsController owner;
    final int position;

    CardItemSelectListener(AddCardsController addZcardscontroller, int index) {
        owner = addZcardscontroller;
        position = index;
    }

    @Override
    public final void onHtmlReady(String html, CardSide side, QuizCard sender) { 
        CardRenderer cardRenderer = owner.webViewHelper;
        // Locking on the shared renderer keeps renders from several cards from interleaving.
        synchronized(cardRenderer) {
            owner.webViewHelper.render(html, sender, sender.getCard().getBack(), position, null);
        }
    }
}
