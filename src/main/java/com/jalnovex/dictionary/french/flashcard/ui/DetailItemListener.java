/*
 * Receives a card's back-side HTML and renders it through the CardRenderer passed in, at the grid
 * position fixed at construction; used by the detail settings screen.
 */
package com.jalnovex.dictionary.french.flashcard.ui;

import com.jalnovex.dictionary.french.flashcard.quiz.CardSide;
import com.jalnovex.dictionary.french.flashcard.quiz.HtmlLoadListener;
import com.jalnovex.dictionary.french.flashcard.quiz.QuizCard;
import com.jalnovex.dictionary.french.flashcard.ui.widget.CardRenderer;

final class DetailItemListener implements HtmlLoadListener {
    final FCDetailSettingsFragment fragment;
    final CardRenderer webView;
    final int position;

    DetailItemListener(FCDetailSettingsFragment detailsettingsfragment, CardRenderer webviewcontroller1, int index) {
        fragment = detailsettingsfragment;
        webView = webviewcontroller1;
        position = index;
    }

    @Override
    public final void onHtmlReady(String html, CardSide side, QuizCard sender) { 
        // The side argument is ignored; the card's own back value is what goes to the renderer.
        webView.render(html, sender, sender.getCard().getBack(), position, null);
    }
}
