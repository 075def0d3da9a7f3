/*
 * Handles a click by dismissing the word-of-day view. On tablets it shows the selected word and
 * hides the word-of-day header in the current translation page. On other layouts it shows the word
 * list and hides the word-of-day layout. After either branch, the item is marked as selected.
 */
package com.torvibex.dictionary;

import android.view.View;

import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.TabletLayoutHelper;

final class WordOfDayClickListener implements View.OnClickListener {
    final WordsFragmentDictionary fragment;

    WordOfDayClickListener(WordsFragmentDictionary fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Clicks do nothing while itemSelected is true.
        if (!this.fragment.itemSelected) {
            if (TabletLayoutHelper.isTablet()) {
                // The casts that follow require getActivity() to be a WordsActivity whose
                // translationFragment is a TranslationSwipeFragment.
                WordsFragmentDictionary.showSelectedWord(this.fragment);
                ((TranslationSwipeFragment) ((WordsActivity) this.fragment.getActivity()).translationFragment).getPager()
                        .getCurrentPage().contentView.findViewById(R.id.header_word_of_day).setVisibility(View.GONE);
            } else {
                this.fragment.rootView.findViewById(R.id.list_of_words).setVisibility(View.VISIBLE);
                this.fragment.rootView.findViewById(R.id.word_day_lay).setVisibility(View.GONE);
            }

            WordsFragmentDictionary.markItemSelected(this.fragment);
        }
    }
}
