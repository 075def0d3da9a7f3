/*
 * Submits the serial entry dialog when the keyboard's Done action fires, but only if
 * isInputComplete reports every field filled.
 */
package com.jalnovex.dictionary.french.downloaddialogs;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class EditorActionListener implements TextView.OnEditorActionListener {
    final SerialEntryDialog dialog;

    EditorActionListener(SerialEntryDialog serialEntryDialog) {
        dialog = serialEntryDialog;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (EditorInfo.IME_ACTION_DONE == actionId) {
            if (dialog.isInputComplete()) {
                SerialEntryDialog.submitSerial(dialog);
            }
            // Done counts as handled even when the input is incomplete and nothing is submitted;
            // any other action returns false and gets default handling.
            return true;
        }
        return false;
    }
}
