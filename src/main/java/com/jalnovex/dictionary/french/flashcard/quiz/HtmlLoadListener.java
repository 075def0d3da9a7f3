/*
 * Callback that receives a card face's HTML once QuizCard holds it.
 */
package com.jalnovex.dictionary.french.flashcard.quiz;

public interface HtmlLoadListener {

    void onHtmlReady(String html, CardSide side, QuizCard card);
}
