/*
 * Calls the fragment's options-item handler with its sound menu item, so a pronounce request from
 * page JavaScript acts like pressing that item.
 */
package com.jalnovex.dictionary.french.flashcard.ui;

final class PronounceTask implements Runnable {
    final QuizJsInterface jsInterface;

    PronounceTask(QuizJsInterface quizJsInterface) {
        jsInterface = quizJsInterface;
    }

    @Override
    public final void run() {
        jsInterface.fragment.onOptionsItemSelected(jsInterface.fragment.soundItem);
    }
}
