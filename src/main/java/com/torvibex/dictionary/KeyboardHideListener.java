/*
 * Hides the soft keyboard for the fragment's input field when the operation this callback is given
 * to reports it has finished.
 */
package com.torvibex.dictionary;

import com.jalnovex.dictionary.french.AppUtils;
import com.jalnovex.dictionary.french.NoArgCallback;

final class KeyboardHideListener implements NoArgCallback {
    final WordsFragmentDictionary fragment;

    KeyboardHideListener(WordsFragmentDictionary fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFinished() {
        AppUtils.hideKeyboard(this.fragment.inputField);
    }
}
