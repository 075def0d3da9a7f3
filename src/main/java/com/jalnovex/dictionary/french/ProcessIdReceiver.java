/*
 * Receiver for a broadcast tagged with a PROCESS_ID extra. When the tag equals this process's
 * name, the ordered broadcast is aborted so lower-priority receivers don't get it. Otherwise the
 * session is flagged as changed if a current product is set.
 */
package com.jalnovex.dictionary.french;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.torvibex.dictionary.LaunchApplication;

final class ProcessIdReceiver extends BroadcastReceiver {
    final com.torvibex.dictionary.WordsActivity activity;

    ProcessIdReceiver(com.torvibex.dictionary.WordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (TextUtils.equals(LaunchApplication.getInstance().getCurrentProcessName(), intent.getStringExtra("PROCESS_ID"))) {
            abortBroadcast();
        } else if (LaunchApplication.getCurrentProduct() != null) {
            LaunchApplication.getInstance().getSession().setChanged(true);
        }
    }
}
