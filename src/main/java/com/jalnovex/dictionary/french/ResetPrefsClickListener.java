/*
 * Wipes every entry in the TEST_MODE_PREFS file, then closes the test-mode dialog.
 */
package com.jalnovex.dictionary.french;

import android.content.Context;
import android.view.View;

import com.torvibex.ActionBarActivity;

final class ResetPrefsClickListener implements View.OnClickListener {
    final TestModeDialog dialog;
    final ActionBarActivity activity;

    ResetPrefsClickListener(final TestModeDialog testModeDialog, final ActionBarActivity a) {
        dialog = testModeDialog;
        activity = a;
    }

    public final void onClick(View view) {
        // commit writes synchronously, so the file is empty before the dialog closes, and the next
        // TestModeDialog reads the false defaults.
        activity.getSharedPreferences("TEST_MODE_PREFS", Context.MODE_PRIVATE).edit().clear().commit();
        dialog.dismiss();
    }
}
