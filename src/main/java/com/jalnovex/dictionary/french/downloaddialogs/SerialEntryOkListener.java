/*
 * Listener attached to OK when the dialog first shows; a click joins the four fields and submits
 * the serial through SerialEntryDialog.submitSerial.
 */
package com.jalnovex.dictionary.french.downloaddialogs;

import android.view.View;

final class SerialEntryOkListener
    implements View.OnClickListener
{

    final SerialEntryShowListener listener;

    SerialEntryOkListener(SerialEntryShowListener serialentryshowlistener)
    {
        listener = serialentryshowlistener;
    }

    public final void onClick(View view)
    {
        SerialEntryDialog.submitSerial(listener.dialog);
    }
}
