/*
 * Passes word selections from the favorites list on to the activity's own word listener and takes
 * no action on removals.
 */
package com.torvibex.dictionary;

import com.evrivo.core.WordItem;

final class FavoritesWordListener extends DefaultTranslationHost {
    final FavoritesActivity activity;

    FavoritesWordListener(FavoritesActivity favoritesActivity) {
        this.activity = favoritesActivity;
    }

    @Override
    public final void onWordRemoved(WordItem wordItem) {
    }

    @Override
    public final void onWordSelected(WordItem wordItem) {
        this.activity.wordListener.onWordSelected(wordItem);
    }
}
