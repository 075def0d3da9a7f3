/*
 * A PenReaderView bound to the words fragment that refreshes the fragment's input method icon each
 * time its visibility changes.
 */
package com.torvibex.dictionary;

import android.content.Context;
import android.view.View;

import com.application.PenReaderInApp.PenReaderView;
import com.jalnovex.dictionary.french.R;
import com.input.PenNative.IPenreaderInput;

final class HandwritingPenReaderView extends PenReaderView {
    final WordsFragmentDictionary fragment;

    HandwritingPenReaderView(WordsFragmentDictionary fragment, Context context, IPenreaderInput penreaderInput, String s) {
        // The caller supplies the pen reader input and the string s. The null and true arguments
        // and the two drawable ids are fixed here.
        super(context, penreaderInput, null, true, s, true, R.drawable.sym_keyboard_space, R.drawable.arrow_down_float);
        this.fragment = fragment;
    }

    @Override
    protected final void dispatchVisibilityChanged(View view, int visibility) {
        // PenReaderView handles the change first, and only then is the fragment's icon refreshed.
        super.dispatchVisibilityChanged(view, visibility);
        WordsFragmentDictionary.refreshMethodIcon(this.fragment);
    }
}
