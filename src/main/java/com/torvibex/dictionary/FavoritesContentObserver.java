/*
 * On any content change, reloads the favorites word list and then refreshes the empty-state view,
 * running on the handler passed in.
 */
package com.torvibex.dictionary;

import android.database.ContentObserver;
import android.os.Handler;

final class FavoritesContentObserver extends ContentObserver {
    final FavoritesActivity activity;

    FavoritesContentObserver(FavoritesActivity favoritesActivity, Handler handler) {
        super(handler);
        this.activity = favoritesActivity;
    }

    @Override
    public final void onChange(boolean selfChange) {
        activity.reloadWords();
        activity.updateEmptyState();
    }
}
