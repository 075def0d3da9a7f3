/*
 * Moves focus in the serial entry dialog to part4 once the watched field holds exactly 5
 * characters; the before-change and on-change callbacks do nothing.
 */
package com.jalnovex.dictionary.french.downloaddialogs;

import android.text.Editable;
import android.text.TextWatcher;

final class FocusFifthFieldWatcher implements TextWatcher {
    final SerialEntryDialog dialog;

    FocusFifthFieldWatcher(SerialEntryDialog serialEntryDialog) {
        dialog = serialEntryDialog;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // The test is equality, so a paste that goes past 5 characters leaves focus in place,
        // while deleting down to exactly 5 also jumps to part4.
        if (s.length() == 5) {
            dialog.part4.requestFocus();
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
