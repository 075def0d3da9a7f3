/*
 * Takes a snapshot of the serial entry dialog's four text fields and its OK button so they can be
 * put back on new views. The constructor saves each field's instance state, records which field
 * had focus and notes whether OK was enabled. restoreOkEnabled and restoreTexts apply these values
 * to the views they are given.
 */
package com.jalnovex.dictionary.french.downloaddialogs;

import android.os.Parcelable;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Arrays;

final class RotationState {
    private final boolean okEnabled;
    final SerialEntryDialog owner;
    private int focusedIndex;
    private Parcelable[] textStates;

    public RotationState(SerialEntryDialog serialEntryDialog, TextView okButton, EditText[] fields) {
        owner = serialEntryDialog;
        // MIN_VALUE marks that no field had focus; it never equals an index from 0 to 3, so
        // restoreTexts then requests focus for no field.
        focusedIndex = Integer.MIN_VALUE;
        okEnabled = okButton.isEnabled();
        textStates = new Parcelable[4];

        // Only the first four entries are read, so the fields array must hold at least four.
        for (int i = 0; i < 4; i++) {
            if (fields[i].isFocused()) {
                focusedIndex = i;
            }
            textStates[i] = fields[i].onSaveInstanceState();
        }
    }

    public final void restoreOkEnabled(TextView okButton) {
        okButton.setEnabled(okEnabled);
    }

    public final void restoreTexts(EditText[] fields) {
        // Throws unless exactly four states were saved, which is the array size the constructor
        // creates.
        if ((textStates == null) || (textStates.length <= 0) || (textStates.length != 4)) {
            throw new IllegalStateException("Cant restore state for edit texts");
        }

        for (int i = 0; i < textStates.length; i++) {
            fields[i].onRestoreInstanceState(textStates[i]);
            if (focusedIndex == i) {
                fields[i].requestFocus();
            }
        }
    }

    @Override
    public final String toString() {
        return "RotationState{isOkEnabled=" + okEnabled + ", focusedIndex=" + focusedIndex + ", texts=" + Arrays.toString(textStates) + '}';
    }
}
