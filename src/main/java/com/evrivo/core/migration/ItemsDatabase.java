package com.evrivo.core.migration;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * The database of an old install ("items"), with its tables history_items and favorites_items;
 * opened read-only for the import.
 */
final class ItemsDatabase {

    private final File file;
    private SQLiteDatabase database;

    ItemsDatabase(Context context) {
        file = context.getDatabasePath("items");
    }

    /**
     * Leaves the database null when the file is missing.
     */
    final void open() {
        if (database == null && file.exists()) {
            database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        }
    }

    final SQLiteDatabase getDatabase() {
        return database;
    }

    final void close() {
        if (database != null) {
            database.close();
            database = null;
        }
    }
}
