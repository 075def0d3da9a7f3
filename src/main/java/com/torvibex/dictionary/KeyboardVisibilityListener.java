/*
 * Hides the soft keyboard for the search field when the scroll state changes to 1. Changes of
 * scroll position are ignored.
 */
package com.torvibex.dictionary;

import com.jalnovex.dictionary.french.AppUtils;
import com.evrivo.core.adapter.ScrollListener;

final class KeyboardVisibilityListener implements ScrollListener {
    final WordsFragmentDictionary fragment;

    KeyboardVisibilityListener(WordsFragmentDictionary fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(int state) {
        // Any other state value leaves the keyboard as it is.
        if (state == 1) {
            AppUtils.hideKeyboard(this.fragment.inputField);
        }
    }

    @Override
    public final void onScrollPositionChanged(int position) {
    }
}
