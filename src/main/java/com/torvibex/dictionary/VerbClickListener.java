/*
 * Click handler for the verb tables fragment that calls handleKeyCode with KEYCODE_BACK, so a
 * click follows the fragment's own back-key path.
 */
package com.torvibex.dictionary;

import android.view.KeyEvent;
import android.view.View;

final class VerbClickListener implements View.OnClickListener {
    final WordsFragmentVerbtabellen fragment;

    VerbClickListener(WordsFragmentVerbtabellen fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The click acts as a back press.
        fragment.handleKeyCode(KeyEvent.KEYCODE_BACK);
    }
}
