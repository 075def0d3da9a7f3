/*
 * Sends a broadcast with the addseveralwords action that requests the clearjsons operation, then
 * shows a short toast; the test-mode dialog stays open.
 */
package com.jalnovex.dictionary.french;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.torvibex.ActionBarActivity;

final class ClearWordsClickListener implements View.OnClickListener {
    final TestModeDialog dialog;
    final ActionBarActivity activity;

    ClearWordsClickListener(final TestModeDialog testModeDialog, final ActionBarActivity a) {
        dialog = testModeDialog;
        activity = a;
    }

    public final void onClick(View view) {
        TestModeDialog testModeDialog = dialog;
        Intent lIntent = new Intent();
        lIntent.setAction("addseveralwords");
        // The operation travels in the sendaction extra as the package name with clearjsons
        // appended and no separator, so a package named p gives pclearjsons.
        lIntent.putExtra("sendaction", activity.getPackageName() + "clearjsons");
        // Lets the broadcast reach installed apps that are in the stopped state, which broadcasts
        // otherwise skip.
        lIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        activity.sendBroadcast(lIntent);
        Toast.makeText(activity.getBaseContext(), activity.getResources().getString(R.string.clearjsons), Toast.LENGTH_SHORT).show();
    }
}
