/*
 * Closes the clear-statistics dialog without deleting anything, for the button that backs out of
 * it.
 */
package com.jalnovex.dictionary.french;

import android.view.View;

final class DismissDialogListener
    implements android.view.View.OnClickListener
{

    DismissDialogListener(ClearStatisticsDialog clearstatisticsdialog)
    {
        dialog = clearstatisticsdialog;
    }

    public final void onClick(View view)
    {
        dialog.dismiss();
    }

    final ClearStatisticsDialog dialog;
}
