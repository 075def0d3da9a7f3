/*
 * On history changes, refreshes the activity UI and, unless the history is locked, reloads the
 * translation fragment if the layout has one.
 */
package com.torvibex.dictionary;

import android.database.ContentObserver;
import android.os.Handler;

import com.jalnovex.dictionary.french.R;

final class HistoryContentObserver extends ContentObserver {
    final HistoryActivity activity;

    HistoryContentObserver(HistoryActivity historyActivity, Handler handler) {
        super(handler);
        this.activity = historyActivity;
    }

    @Override
    public final void onChange(boolean selfChange) {
        activity.refreshUi();
        if (!activity.history.isLocked()) {
            // The fragment exists only in layouts that include the translation pane; without this
            // check, reload would be called on null.
            if (activity.getSupportFragmentManager().findFragmentById(R.id.translation_fragment)
                != null) {

                ((TranslationFragment)activity.getSupportFragmentManager()
                    .findFragmentById(R.id.translation_fragment)).reload();
            }
        }
    }
}
