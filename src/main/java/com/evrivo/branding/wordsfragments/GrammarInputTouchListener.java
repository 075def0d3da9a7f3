package com.evrivo.branding.wordsfragments;

import android.view.MotionEvent;
import android.view.View;

import com.torvibex.dictionary.WordsFragmentThesaurus;

/**
 * On tablets a touch on the grammar search field gives it the focus; the field still handles the
 * touch itself.
 */
final class GrammarInputTouchListener implements View.OnTouchListener {
    final WordsFragmentThesaurus fragment;

    GrammarInputTouchListener(WordsFragmentThesaurus fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && !view.hasFocus()) {
            view.requestFocus();
        }
        return false;
    }
}
