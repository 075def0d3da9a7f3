/*
 * Hands rendered front-side HTML to its quiz card through onFrontHtmlLoaded; LoadTask posts it
 * before the back render, and it runs on the loader's handler thread.
 */
package com.jalnovex.dictionary.french.flashcard;

import com.jalnovex.dictionary.french.flashcard.quiz.QuizCard;

final class ShowFrontTask implements Runnable {
    final LoadTask task;
    final QuizCard card;
    final String html;

    ShowFrontTask(LoadTask loadTask, QuizCard quizCard, String str) {
            task = loadTask;
            card = quizCard;
            html = str;
        }

    @Override
    public final void run() {
        this.card.onFrontHtmlLoaded(this.html);
    }
}
