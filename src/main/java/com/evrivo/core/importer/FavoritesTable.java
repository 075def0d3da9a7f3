/*
 * Binds HistoryList to the favorites table of HistoryFavoritesDbHelper. ensureTable forwards that
 * table name and the fillKeys flag to the shared sort-key fill.
 */
package com.evrivo.core.importer;

import android.content.Context;

import com.evrivo.core.DictionarySet;

/**
 * The favorites: entries the user stored, optionally in folders.
 */
public class FavoritesTable extends HistoryList {

    public static final String TABLE = HistoryFavoritesDbHelper.TABLE_NAMES[1];

    public FavoritesTable(Context context) {
        super(context, TABLE);
    }

    public static void ensureTable(Context context, DictionarySet dictionarySet, boolean fillKeys) {
        ensureTable(context, TABLE, fillKeys);
    }
}
