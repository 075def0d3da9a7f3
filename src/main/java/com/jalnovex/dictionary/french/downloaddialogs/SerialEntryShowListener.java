/*
 * Runs once the serial dialog is shown: it wires OK to SerialEntryOkListener and sets the button's
 * enabled state from the current field lengths, so an empty form starts with OK disabled.
 */
package com.jalnovex.dictionary.french.downloaddialogs;

import android.content.DialogInterface;

final class SerialEntryShowListener
    implements android.content.DialogInterface.OnShowListener
{

    final SerialEntryDialog dialog;

    SerialEntryShowListener(SerialEntryDialog serialentrydialog)
    {
        dialog = serialentrydialog;
    }

    public final void onShow(DialogInterface dialoginterface)
    {
        dialog.okButton.setOnClickListener(new SerialEntryOkListener(this));
        dialog.updateOkButton();
    }
}
