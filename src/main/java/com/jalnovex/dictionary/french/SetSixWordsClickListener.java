/*
 * Sends a broadcast with the addseveralwords action that requests the setseveralwords operation,
 * then shows a toast; the test-mode dialog stays open.
 */
package com.jalnovex.dictionary.french;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.torvibex.ActionBarActivity;

final class SetSixWordsClickListener implements View.OnClickListener {
    final TestModeDialog dialog;
    final ActionBarActivity activity;

    SetSixWordsClickListener(final TestModeDialog testModeDialog, final ActionBarActivity a) {
        dialog = testModeDialog;
        activity = a;
    }

    public final void onClick(View view) {
        TestModeDialog testModeDialog = dialog;
        Intent lIntent = new Intent();
        lIntent.setAction("addseveralwords");
        // The extra value is the package name with setseveralwords appended and no separator, so a
        // package named p gives psetseveralwords.
        lIntent.putExtra("sendaction", activity.getPackageName() + "setseveralwords");
        // Includes apps in the stopped state as receivers, which broadcasts otherwise skip.
        lIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        activity.sendBroadcast(lIntent);
        Toast.makeText(activity.getBaseContext(), activity.getResources().getString(R.string.setsixword), Toast.LENGTH_SHORT).show();
    }
}
