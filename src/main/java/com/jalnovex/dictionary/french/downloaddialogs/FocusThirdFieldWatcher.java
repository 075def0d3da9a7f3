/*
 * Moves focus in the serial entry dialog to part2 once the watched field holds exactly 6
 * characters; the before-change and on-change callbacks do nothing.
 */
package com.jalnovex.dictionary.french.downloaddialogs;

import android.text.Editable;
import android.text.TextWatcher;

final class FocusThirdFieldWatcher implements TextWatcher {
    final SerialEntryDialog dialog;

    FocusThirdFieldWatcher(SerialEntryDialog serialEntryDialog) {
        dialog = serialEntryDialog;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // The test is equality, so a paste that goes past 6 characters leaves focus in place,
        // while deleting down to exactly 6 also jumps to part2.
        if (s.length() == 6) {
            dialog.part2.requestFocus();
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
