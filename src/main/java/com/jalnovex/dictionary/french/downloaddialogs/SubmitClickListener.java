/*
 * Click handler that submits the serial entry dialog's input. Unlike the keyboard Done path, it
 * does not check isInputComplete first.
 */
package com.jalnovex.dictionary.french.downloaddialogs;

import android.view.View;

final class SubmitClickListener implements View.OnClickListener {
    final SerialEntryDialog dialog;

    SubmitClickListener(SerialEntryDialog serialEntryDialog) {
        dialog = serialEntryDialog;
    }

    @Override
    public final void onClick(View v) {
        SerialEntryDialog.submitSerial(dialog);
    }
}
