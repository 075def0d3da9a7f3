/*
 * Empties the search field on click and reopens the keyboard unless the pen reader is visible.
 */
package com.torvibex.dictionary;

import android.view.View;

final class ClearSearchClickListener implements View.OnClickListener {
    final WordsFragmentDictionary fragment;

    ClearSearchClickListener(WordsFragmentDictionary fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Marks the text change as caused by the clear button
        this.fragment.inputField.setTag(2147483646, new Object());
        // This setText runs SearchTextWatcher.afterTextChanged synchronously, and that method
        // reads the tag set above, so the tag must be set first.
        this.fragment.inputField.setText("");
        if (!this.fragment.isPenReaderVisible()) {
            WordsFragmentDictionary.showKeyboard(this.fragment);
        }
    }
}
