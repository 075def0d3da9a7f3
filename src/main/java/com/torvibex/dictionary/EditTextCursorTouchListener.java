/*
 * Handles touches on the search field while the pen reader is visible: it consumes every touch
 * and, on a press, moves the cursor itself. Once the pen reader is no longer visible, it removes
 * itself from the field and lets the touch through.
 */
package com.torvibex.dictionary;

import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

final class EditTextCursorTouchListener implements View.OnTouchListener {
    final WordsFragmentDictionary fragment;

    EditTextCursorTouchListener(WordsFragmentDictionary fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean flag = false;
        if (!this.fragment.isPenReaderVisible()) {
            // After this, touches go straight to the EditText's own handling, and returning false
            // also lets the current touch through.
            this.fragment.inputField.setOnTouchListener(null);
        } else {
            // Places the cursor at the touched character
            if (motionEvent.getAction() == 0) {
                Layout layout = ((EditText) view).getLayout();
                float x = motionEvent.getX() + this.fragment.inputField.getScrollX();
                // Only the first layout line is consulted.
                int offsetForHorizontal = layout.getOffsetForHorizontal(0, x);
                // Example with the text "chat": a tap past the end gives offset 4, x exceeds
                // getLineMax(0), and the cursor goes to 4. A tap that maps to offset 2 puts the
                // cursor at 1. An offset of 0 leaves the selection untouched.
                if (offsetForHorizontal > 0) {
                    if (x > layout.getLineMax(0)) {
                        this.fragment.inputField.setSelection(offsetForHorizontal);
                    } else {
                        this.fragment.inputField.setSelection(offsetForHorizontal - 1);
                    }
                }
            }

            // Consuming the event stops the EditText's own touch handling from running for it.
            flag = true;
        }

        return flag;
    }
}
