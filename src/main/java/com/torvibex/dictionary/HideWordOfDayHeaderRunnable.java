package com.torvibex.dictionary;

import android.app.Activity;
import android.view.View;

import com.jalnovex.dictionary.french.R;

/**
 * Hides the word-of-day header of the article pane once more, after the pane has been laid out
 * again.
 */
final class HideWordOfDayHeaderRunnable implements Runnable {
    final WordsFragmentDictionary fragment;

    HideWordOfDayHeaderRunnable(WordsFragmentDictionary fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        Activity activity = fragment.getActivity();
        View header = activity == null ? null : activity.findViewById(R.id.header_word_of_day);
        if (header != null) {
            header.setVisibility(View.GONE);
        }
    }
}
