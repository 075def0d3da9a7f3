/*
 * Deferred task that refreshes the favorites list, skipped once the activity is finishing so a
 * closing screen is left alone.
 */
package com.torvibex.dictionary;

final class FavoritesRefreshRunnable implements Runnable {
    final FavoritesActivity activity;

    FavoritesRefreshRunnable(FavoritesActivity favoritesActivity) {
        this.activity = favoritesActivity;
    }

    @Override
    public final void run() {
        if (!this.activity.isFinishing()) {
            this.activity.refreshList();
        }
    }
}
