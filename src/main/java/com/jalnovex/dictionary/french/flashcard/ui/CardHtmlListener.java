/*
 * When card HTML arrives for any side, it stores the HTML in the fragment's backSideHtml, loads it
 * into the front WebView with the shdd base URL and passes true to updateDeleteButton. The
 * cardSide and quizCard arguments are not read.
 */
package com.jalnovex.dictionary.french.flashcard.ui;

import com.jalnovex.dictionary.french.flashcard.quiz.CardSide;
import com.jalnovex.dictionary.french.flashcard.quiz.HtmlLoadListener;
import com.jalnovex.dictionary.french.flashcard.quiz.QuizCard;

final class CardHtmlListener implements HtmlLoadListener {
    final FCQuizFragment fragment;

    CardHtmlListener(FCQuizFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onHtmlReady(String html, CardSide cardSide, QuizCard quizCard) {
        this.fragment.backSideHtml = html;
        this.fragment.frontWebView.loadDataWithBaseURL("shdd:/card", this.fragment.backSideHtml, "text/html", "utf-8", null);
        this.fragment.updateDeleteButton(true);
    }
}
