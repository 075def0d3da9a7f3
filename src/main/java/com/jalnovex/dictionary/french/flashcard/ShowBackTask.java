/*
 * Hands rendered back-side HTML to its quiz card through onBackHtmlLoaded; LoadTask posts it to
 * the loader's handler, so the call runs on that handler's thread.
 */
package com.jalnovex.dictionary.french.flashcard;

import com.jalnovex.dictionary.french.flashcard.quiz.QuizCard;

final class ShowBackTask implements Runnable {

    final LoadTask task;
    final QuizCard card;
    final String html;

    ShowBackTask(LoadTask task, QuizCard card, String str) {
        this.task = task;
        this.card = card;
        this.html = str;
    }

    @Override
    public final void run() {
        this.card.onBackHtmlLoaded(this.html);
    }
}
