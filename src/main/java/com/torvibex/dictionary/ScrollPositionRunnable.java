/*
 * Scrolls the tab bar to its tab once the bar has been laid out, reposting itself to the
 * fragment's handler until then.
 */
package com.torvibex.dictionary;

import android.view.View;

final class ScrollPositionRunnable implements Runnable {
    final WordsFragmentDictionary fragment;

    ScrollPositionRunnable(WordsFragmentDictionary fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Retries until the visible tab bar has been laid out
        if (this.fragment.tabScrollView.getVisibility() == View.VISIBLE && this.fragment.tabScrollView.getWidth() == 0) {
            // While the bar stays visible with zero width, this repeats on each handler pass; a
            // bar that is not visible stops the retries at once.
            this.fragment.handler.post(this);
        } else {
            WordsFragmentDictionary.scrollToTab(this.fragment, null);
        }
    }
}
