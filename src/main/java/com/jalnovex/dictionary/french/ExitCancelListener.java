/*
 * Closes the spell game's exit prompt and leaves the activity open, for the dialog's no button.
 */
package com.jalnovex.dictionary.french;

import android.view.View;

final class ExitCancelListener
    implements android.view.View.OnClickListener
{

    ExitCancelListener(ExitSpellGameDialog exitdialog)
    {
        dialog = exitdialog;
    }

    public final void onClick(View view)
    {
        dialog.dismiss();
    }

    final ExitSpellGameDialog dialog;
}
