/*
 * Starts a new game by relaunching the current activity with its own intent, then finishes the old
 * instance and closes the result dialog.
 */
package com.jalnovex.dictionary.french;

import android.app.Activity;
import android.view.View;

final class NewGameClickListener implements View.OnClickListener {
    final WordGameResultDialog dialog;
    final Activity activity;

    NewGameClickListener(final WordGameResultDialog wordGameResultDialog, final Activity a) {
        dialog = wordGameResultDialog;
        activity = a;
    }

    public final void onClick(View view) {
        activity.startActivity(activity.getIntent());
        activity.finish();
        dialog.dismiss();
    }
}
