package com.torvibex.dictionary;

import android.view.View;

final class VerbClickListener implements View.OnClickListener {
    final WordsFragmentVerbtabellen fragment;

    VerbClickListener(WordsFragmentVerbtabellen fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // 4 is KeyEvent.KEYCODE_BACK, so the click acts as a back press.
        fragment.handleKeyCode(4);
    }
}
