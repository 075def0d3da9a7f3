/*
 * Deferred task that shows the history filter popup for the current product, unless the activity
 * is already finishing.
 */
package com.torvibex.dictionary;

final class HistoryRefreshRunnable implements Runnable {
    final HistoryActivity activity;

    HistoryRefreshRunnable(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!this.activity.isFinishing()) {
            this.activity.showFilterPopup(LaunchApplication.getCurrentProduct());
        }
    }
}
