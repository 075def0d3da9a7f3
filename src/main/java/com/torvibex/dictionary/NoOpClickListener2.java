/*
 * Sets a click action that does nothing, so the view consumes clicks without any visible effect.
 */
package com.torvibex.dictionary;

import android.view.View;

final class NoOpClickListener2 implements View.OnClickListener {
    final WordsFragmentDictionary fragment;

    NoOpClickListener2(WordsFragmentDictionary fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
    }
}
