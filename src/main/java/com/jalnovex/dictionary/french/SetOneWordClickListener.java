/*
 * Sends a broadcast with the addseveralwords action that requests the setoneword operation, then
 * shows a confirmation toast; the test-mode dialog stays open.
 */
package com.jalnovex.dictionary.french;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.torvibex.ActionBarActivity;

final class SetOneWordClickListener implements View.OnClickListener {
    final TestModeDialog dialog;
    final ActionBarActivity activity;

    SetOneWordClickListener(final TestModeDialog testModeDialog, final ActionBarActivity a) {
        dialog = testModeDialog;
        activity = a;
    }

    public final void onClick(View view) {
        TestModeDialog testModeDialog = dialog;
        Intent lIntent = new Intent();
        lIntent.setAction("addseveralwords");
        // The extra value is the package name with setoneword appended and no separator, so a
        // package named p gives psetoneword.
        lIntent.putExtra("sendaction", activity.getPackageName() + "setoneword");
        // Lets the broadcast reach installed apps that are in the stopped state, which broadcasts
        // otherwise skip.
        lIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        activity.sendBroadcast(lIntent);
        Toast.makeText(activity.getBaseContext(), activity.getResources().getString(R.string.setoneword), Toast.LENGTH_SHORT).show();
    }
}
