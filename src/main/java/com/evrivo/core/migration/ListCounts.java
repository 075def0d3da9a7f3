package com.evrivo.core.migration;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

/**
 * How many rows the old install's history and favorites hold (favorites only with a non-zero
 * Action, as the upgrade copies them).
 */
final class ListCounts {

    private final ItemsDatabase items;

    ListCounts(Context context) {
        items = new ItemsDatabase(context);
        items.open();
    }

    final int getHistoryCount() {
        return count("history_items", null);
    }

    final int getFavoritesCount() {
        return count("favorites_items", "Action <> 0");
    }

    private int count(String table, String selection) {
        SQLiteDatabase database = items.getDatabase();
        if (database == null) {
            return 0;
        }
        try {
            return (int) DatabaseUtils.queryNumEntries(database, table, selection);
        } catch (SQLiteException e) {
            return 0;
        }
    }

    final void close() {
        items.close();
    }
}
