/*
 * Forwards adapter data-set changes to the activity's content observer, so both kinds of change
 * run the same reload.
 */
package com.torvibex.dictionary;

import android.database.DataSetObserver;

final class FavoritesDataObserver extends DataSetObserver {
    final FavoritesActivity activity;

    FavoritesDataObserver(FavoritesActivity favoritesActivity) {
        this.activity = favoritesActivity;
    }

    @Override
    public final void onChanged() {
        // Nothing happens while the activity has no content observer.
        if (this.activity.contentObserver != null) {
            this.activity.contentObserver.onChange(false);
        }
    }
}
