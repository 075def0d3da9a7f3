/*
 * Gives a view focus on a press if the view does not already have it.
 */
package com.torvibex.dictionary;

import android.view.MotionEvent;
import android.view.View;

final class FocusOnTouchListener implements View.OnTouchListener {
    final WordsFragmentDictionary fragment;

    FocusOnTouchListener(WordsFragmentDictionary fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Action 0 is MotionEvent.ACTION_DOWN. Returning false lets the view still handle the
        // touch normally.
        if (motionEvent.getAction() == 0 && !view.hasFocus()) {
            view.requestFocus();
        }

        return false;
    }
}
