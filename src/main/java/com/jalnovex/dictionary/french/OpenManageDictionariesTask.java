/*
 * Runnable that opens dictionary management through NavigationHelper with a null product, so no
 * product is selected.
 */
package com.jalnovex.dictionary.french;

import com.torvibex.ActionBarActivity;

final class OpenManageDictionariesTask implements Runnable {

    final ActionBarActivity activity;

    OpenManageDictionariesTask(ActionBarActivity actionbaractivity) {
        activity = actionbaractivity;
    }

    @Override
    public final void run() {
        NavigationHelper.navigateOrDefer(null, activity, AnalyticsEvent.MY_DICTIONARIES_MANAGE, null);
    }
}
