/*
 * Handles the yes button of the spell game's exit prompt by finishing the activity the prompt was
 * shown over.
 */
package com.jalnovex.dictionary.french;

import android.app.Activity;
import android.view.View;

final class ExitConfirmListener
    implements android.view.View.OnClickListener
{

    ExitConfirmListener(ExitSpellGameDialog exitdialog, Activity activity)
    {
        dialog = exitdialog;
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        activity.finish();
    }

    final ExitSpellGameDialog dialog;
    final Activity activity;
}
