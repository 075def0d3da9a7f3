/*
 * When the progress bar exists, records through markProgressShown that it is shown, makes it
 * visible and fades it in with the fragment's shared fadeInAnimation. With no progress bar it does
 * nothing.
 */
package com.jalnovex.dictionary.french.flashcard.ui;

final class ShowQuizViewTask implements Runnable {
    final FCQuizFragment fragment;

    ShowQuizViewTask(FCQuizFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.progressBar != null) {
            FCQuizFragment.markProgressShown(this.fragment);
            this.fragment.progressBar.setVisibility(0);
            this.fragment.progressBar.startAnimation(this.fragment.fadeInAnimation);
        }
    }
}
