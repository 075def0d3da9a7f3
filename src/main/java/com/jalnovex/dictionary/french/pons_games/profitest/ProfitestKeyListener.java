/*
 * Lets the Enter key submit the answer: on key release with non-empty text it clicks the check
 * button.
 */
package com.jalnovex.dictionary.french.pons_games.profitest;

import android.view.KeyEvent;
import android.view.View;

final class ProfitestKeyListener implements View.OnKeyListener {
    final ProfitestFragment fragment;

    ProfitestKeyListener(ProfitestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // The "enter" key submits a non-empty answer
        if ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            if (event.getAction() == KeyEvent.ACTION_UP && fragment.answerField.getText().length() != 0) {
                fragment.checkButton.performClick();
            }
            // True is also returned for the key press and for empty text, so Enter never reaches
            // the field's own handling.
            return true;
        }
        return false;
    }
}
