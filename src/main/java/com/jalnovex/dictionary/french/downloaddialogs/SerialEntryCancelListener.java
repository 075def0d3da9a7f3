/*
 * Listener for the serial dialog's cancel button; it only dismisses, and onDismiss then
 * unregisters the dialog from the activity.
 */
package com.jalnovex.dictionary.french.downloaddialogs;

import android.view.View;

final class SerialEntryCancelListener
    implements View.OnClickListener
{

    final SerialEntryDialog dialog;

    SerialEntryCancelListener(SerialEntryDialog serialentrydialog)
    {
        dialog = serialentrydialog;
    }

    public final void onClick(View view)
    {
        dialog.dismiss();
    }
}
