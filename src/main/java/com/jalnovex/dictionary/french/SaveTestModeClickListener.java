/*
 * Stores both test-mode checkbox states in TEST_MODE_PREFS, refreshes news through NewsManager
 * when the news flag is on, then closes the dialog.
 */
package com.jalnovex.dictionary.french;

import android.content.Context;
import android.view.View;

import com.torvibex.ActionBarActivity;

final class SaveTestModeClickListener implements View.OnClickListener {
    final TestModeDialog dialog;
    final ActionBarActivity activity;

    SaveTestModeClickListener(final TestModeDialog testModeDialog, final ActionBarActivity a) {
        dialog = testModeDialog;
        activity = a;
    }

    public final void onClick(View view) {
        // apply writes asynchronously; these keys are the ones TestModeDialog reads to restore the
        // checkboxes.
        activity.getSharedPreferences("TEST_MODE_PREFS", Context.MODE_PRIVATE).edit()
                .putBoolean("KEY_NEWS_DEVEL", dialog.newsDevelCheckBox.isChecked())
                .putBoolean("TEST_PURCHASES_DEVEL", dialog.testPurchasesCheckBox.isChecked()).apply();

        if (dialog.newsDevelCheckBox.isChecked()) {
            com.torvibex.component.news.NewsManager.getInstance().init(activity).refresh(activity);
        }

        dialog.dismiss();
    }
}
