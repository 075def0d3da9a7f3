/*
 * A Runnable that captures an activity, an event and an argument, then passes them unchanged to
 * NavigationHelper.navigate when run. This lets navigation happen at once or later.
 */
package com.jalnovex.dictionary.french;

import android.app.Activity;

final class NavigationTask implements Runnable {

    NavigationTask(Activity activity, AnalyticsEvent screen, Object argument) {
        this.activity = activity;
        this.screen = screen;
        this.argument = argument;
    }

    final Activity activity;

    final AnalyticsEvent screen;

    final Object argument;

    @Override
    public final void run() {
        NavigationHelper.navigate(this.activity, this.screen, this.argument);
    }
}
