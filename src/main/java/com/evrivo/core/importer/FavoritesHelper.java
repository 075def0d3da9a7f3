package com.evrivo.core.importer;

import android.content.Context;

import com.evrivo.core.WordItem;

/**
 * Adds an entry to the favorites. In mode 0 the entry toggles (the menu offers delete once it is
 * stored); in any other mode it is only ever added, and the table keeps one row per entry.
 */
public final class FavoritesHelper {

    private FavoritesHelper() {
    }

    public static void add(Context context, FavoritesTable favorites, WordItem item, int mode) {
        if (favorites == null || item == null) {
            return;
        }
        if (mode != 0 || !favorites.contains(item)) {
            favorites.add(item);
        }
    }
}
