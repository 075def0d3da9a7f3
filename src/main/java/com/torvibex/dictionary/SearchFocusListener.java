/*
 * On true, hides the keyboard and stops the word list's motion. On false, moves focus back to the
 * search field.
 */
package com.torvibex.dictionary;

import android.view.View;
import android.widget.AbsListView;

import com.jalnovex.dictionary.french.AppUtils;
import com.jalnovex.dictionary.french.BooleanCallback;

final class SearchFocusListener implements BooleanCallback {
    final WordsFragmentDictionary fragment;

    SearchFocusListener(WordsFragmentDictionary fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(boolean flag) {
        if (flag) {
            AppUtils.hideKeyboard(this.fragment.inputField);
            View listView = this.fragment.wordList.getListView();
            // Stops a running fling
            if (listView instanceof AbsListView) {
                ((AbsListView) listView).smoothScrollBy(0, 0);
            }

            // This also cancels any running view animation on the list, including for list views
            // that are not an AbsListView.
            listView.clearAnimation();
        } else {
            this.fragment.inputField.requestFocus();
        }
    }
}
