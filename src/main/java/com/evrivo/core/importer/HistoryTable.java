package com.evrivo.core.importer;

import android.content.Context;

import com.evrivo.core.DictionarySet;

/**
 * The history: entries in the order they were opened, newest first.
 */
public class HistoryTable extends HistoryList {

    public static final String TABLE = HistoryFavoritesDbHelper.TABLE_NAMES[0];

    public HistoryTable(Context context) {
        super(context, TABLE);
    }

    public static void ensureTable(Context context, DictionarySet dictionarySet, boolean fillKeys) {
        ensureTable(context, TABLE, fillKeys);
    }
}
