/*
 * Runnable that opens SettingsMyViewActivity from the given activity and passes that activity's
 * start mode as the "w" extra.
 */
package com.jalnovex.dictionary.french;

import android.content.Intent;

import com.torvibex.ActionBarActivity;

final class ActivityLaunchRunnable implements Runnable {
    final ActionBarActivity activity;

    ActivityLaunchRunnable(ActionBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.startActivity(new Intent(activity, SettingsMyViewActivity.class)
                .putExtra("w", activity.getStartMode()));
    }
}
