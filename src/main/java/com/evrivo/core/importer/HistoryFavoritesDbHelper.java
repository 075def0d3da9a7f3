/*
 * Creates and migrates the per-product database that holds the history and favorites tables and
 * the spell_statistics table. onCreate builds both item tables with identical columns, folder
 * links back into the same table and duplicate-removing triggers, all in one transaction.
 * onUpgrade picks a migration by old version: legacy tables or renamed copies go through
 * copyTable, which renames columns, rescales timestamps, fills sort keys and drops the source.
 * onOpen enables foreign keys on writable connections so folder deletions cascade.
 */
package com.evrivo.core.importer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.jalnovex.dictionary.french.AppUtils;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductCatalog;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.core.migration.LegacyMigrator;

import java.io.File;
import java.util.Arrays;

public final class HistoryFavoritesDbHelper extends SQLiteOpenHelper {

    /**
     * Also embedded in every trigger name, e.g. unique1ItemsInhistoryv9.
     */
    private final static int VERSION = 9;

    public final static String[] TABLE_NAMES = { "history", "favorites" };
    /**
     * Source tables read only by migrateLegacyTables, for schema versions 1 and 2.
     */
    final static String[] ITEM_TABLE_NAMES = { "history_items", "favorites_items" };

    private final static String[] BASE_COLUMNS
            = { "_id", "language", "word", "path", "time", "list", "id", "engine" };

    /**
     * Ten entries: the eight BASE_COLUMNS followed by folder_flag and parent_folder_id, filled in
     * by the static block below and used for version-4 rebuilds.
     */
    private final static String[] EXTENDED_COLUMNS
            = new String[BASE_COLUMNS.length + 2];

    static {
        int i = 0;
        for (String column : BASE_COLUMNS) {
            EXTENDED_COLUMNS[i++] = column;
        }
        EXTENDED_COLUMNS[i++] = "folder_flag";
        EXTENDED_COLUMNS[i++] = "parent_folder_id";
    }

    public HistoryFavoritesDbHelper(Context c, CatalogProduct product) {
        // With no product the file is named items, and a product whose id is 5 gets items_5, so
        // each product has its own database.
        super(c, "items" + (product == null ? "" : "_" + product.id), null, VERSION);
    }

    /**
     * Copies every row matching whereClause from fromTable into toTable and then drops fromTable,
     * so a source can be copied only once. Columns are paired by index, with fromColumns[j]
     * becoming toColumns[j]; queried columns past the shorter array keep their source names.
     */
    private static void copyTable(SQLiteDatabase db, String fromTable, String toTable, String[] fromColumns, String[] toColumns,
                                  String whereClause, boolean convertTime) {
        Cursor cursor = db.query(fromTable, fromColumns, whereClause, null, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            ContentValues cv = new ContentValues();
            DatabaseUtils.cursorRowToContentValues(cursor, cv);
            for (int j = 0; j < Math.min(fromColumns.length, toColumns.length); j++) {
                // Only differing names are moved, e.g. Word to word; the value is carried as a
                // string, and the target column's type affinity decides how it is stored.
                if (!fromColumns[j].equals(toColumns[j])) {
                    final String value = cv.getAsString(fromColumns[j]);
                    cv.remove(fromColumns[j]);
                    cv.put(toColumns[j], value);
                }
            }
            // Timestamps stored in seconds are converted to milliseconds
            if (convertTime && cv.containsKey("time")) {
                Long time = cv.getAsLong("time");
                // Ten digits marks seconds: 1234567890 becomes 1234567890000, while a 13-digit
                // millisecond value is left as it is.
                if (time != null && time.toString().length() == 10) {
                    cv.put("time", time * 1000L);
                }
            }
            final String word = cv.getAsString("word");
            // When convertText yields null, no sort key is written, and any sort_key already
            // copied from the source row is kept.
            final String sortKey = BrandingConfig.getInstance().convertText(2, word);
            cv.put("word", word);
            if (sortKey != null) {
                cv.put("sort_key", sortKey);
            }
            db.insert(toTable, null, cv);
            cursor.moveToNext();
        }
        AppUtils.closeCursor(cursor);
        db.execSQL("DROP TABLE " + fromTable + ";");
    }

    /**
     * Creates the current schema, then moves history_items into history and favorites_items into
     * favorites, mapping Word, ListId and Time to word, list and time. language is copied only for
     * version 2, whose tables have it. Favorites rows with Action 0 are left behind and dropped
     * with their table.
     */
    private void migrateLegacyTables(SQLiteDatabase db, boolean languageColumn) {
        onCreate(db);
        String[] oldColumns = new String[languageColumn ? 5 : 4];
        oldColumns[0] = "_id";
        oldColumns[1] = "Word";
        oldColumns[2] = "ListId";
        oldColumns[3] = "Time";
        if (languageColumn)
            oldColumns[4] = "language";
        final String[] newColumns = new String[languageColumn ? 5 : 4];
        newColumns[0] = "_id";
        newColumns[1] = "word";
        newColumns[2] = "list";
        newColumns[3] = "time";
        if (languageColumn)
            newColumns[4] = "language";
        copyTable(db, ITEM_TABLE_NAMES[0], TABLE_NAMES[0], oldColumns, newColumns, null, true);
        copyTable(db, ITEM_TABLE_NAMES[1], TABLE_NAMES[1], oldColumns, newColumns, "favorites_items.Action <> 0", true);
    }

    /**
     * Renames both tables to *_old so that onCreate, whose CREATE TABLE has no IF NOT EXISTS, can
     * create fresh ones. copyTable then copies the listed columns back under the same names and
     * drops each _old table along with its triggers. Because trigger names carry VERSION, the new
     * triggers don't clash with triggers made under an earlier VERSION that are still attached to
     * the _old tables.
     */
    private void rebuildTables(SQLiteDatabase db, String[] fromColumns, boolean convertTime) {
        for (final String fromAndToTable : TABLE_NAMES) {
            db.execSQL("ALTER TABLE " + fromAndToTable + " RENAME TO " + fromAndToTable
                    + "_old;");
        }
        onCreate(db);
        for (final String fromAndToTable : TABLE_NAMES) {
            copyTable(db, fromAndToTable + "_old", fromAndToTable, fromColumns, fromColumns,
                    null, convertTime);
        }
    }

    private void migrateUsingColumns(SQLiteDatabase db, boolean convertTime) {
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + TABLE_NAMES[0] + ")", null);
        String[] columns = null;
        if (cursor.moveToFirst()) {
            Log.w("shdd", Arrays.toString(cursor.getColumnNames()));
            columns = new String[cursor.getCount()];
            for (int i = 0; i < cursor.getCount(); i++) {
                columns[i] = cursor.getString(cursor.getColumnIndex("name"));
                cursor.moveToNext();
            }
        }
        AppUtils.closeCursor(cursor);
        // No rows means the table is missing; SQLiteException is a RuntimeException, so onUpgrade
        // catches it and recreates the tables.
        if (columns == null)
            throw new SQLiteException("Can't get columns");
        rebuildTables(db, columns, convertTime);
    }

    /**
     * Migrations also call this inside onUpgrade's transaction; its own transaction then nests
     * inside that one, so nothing is committed until the upgrade itself succeeds.
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            for (final String historyOrFavorites : TABLE_NAMES) {
                // parent_folder_id points at another row of the same table with ON DELETE CASCADE,
                // so deleting a folder row also deletes the items under it once onOpen has enabled
                // foreign keys. path is NOT NULL but has an empty default, so inserts may omit it.
                db.execSQL("CREATE TABLE " + historyOrFavorites + " (\n"
                        + "_id INTEGER PRIMARY KEY,\n" + "language TEXT,\n"
                        + "word TEXT,\n" + "path TEXT NOT NULL DEFAULT "
                        + DatabaseUtils.sqlEscapeString("") + ",\n" + "time INTEGER,\n"
                        + "list INTEGER,\n" + "id INTEGER,\n" + "engine BLOB,\n"
                        + "folder_flag INTEGER NOT NULL DEFAULT 0,\n"
                        + "parent_folder_id INTEGER DEFAULT NULL,\n" + "sort_key TEXT,\n"
                        + "extras_key TEXT,\n"
                        + "FOREIGN KEY (parent_folder_id) REFERENCES "
                        + historyOrFavorites + "(_id) ON DELETE CASCADE"
                        + ");");
                // Triggers remove older duplicates of an inserted or updated item
                final String TRIGGER
                        = "CREATE TRIGGER unique1ItemsIn" + historyOrFavorites + "v"
                        + Integer.toString(VERSION) + "\n"
                        + "AFTER INSERT ON " + historyOrFavorites + "\n"
                        + "BEGIN\n" + "\tDELETE FROM " + historyOrFavorites + " WHERE "
                        + "language=new.language AND word=new.word AND path=new.path AND "
                        + "folder_flag=new.folder_flag AND "
                        + ("((fld IS NULL AND new.fld IS NULL) "
                        + "OR (fld IS NOT NULL AND new.fld IS NOT NULL AND fld=new.fld)"
                        + ")").replace("fld", "parent_folder_id") + " AND "
                        + ("((srt IS NULL) OR (new.srt IS NULL)"
                        + " OR (srt IS NOT NULL AND new.srt IS NOT NULL AND srt=new.srt)"
                        + ")").replace("srt", "sort_key") + " AND _id<>new._id;\n"
                        + "END;";
                // The update trigger is the insert trigger's text with AFTER UPDATE and the
                // unique2 prefix. A row counts as a duplicate when language, word, path and
                // folder_flag are equal, parent_folder_id is equal or NULL on both, and sort_key
                // is equal or NULL on either side. A new word with sort key 'a' removes an older
                // copy keyed 'a' or NULL but not one keyed 'b'. Rows whose language, word or path
                // is NULL never match, because = with NULL is never true.
                final String[] uniqueTriggers = {
                        TRIGGER,
                        TRIGGER.replace("AFTER INSERT", "AFTER UPDATE")
                            .replace("unique1ItemsIn", "unique2ItemsIn")
                };
                for (final String uniqueTrigger : uniqueTriggers) {
                    db.execSQL(uniqueTrigger);
                }
            }
            // IF NOT EXISTS keeps existing statistics when migrations call onCreate again. The
            // UNIQUE (language, word) ON CONFLICT REPLACE clause makes a second row for the same
            // word replace the first, and SpellStatisticsStore's inserts rely on this.
            db.execSQL("CREATE TABLE IF NOT EXISTS spell_statistics ("
                    + "_id INTEGER PRIMARY KEY, language TEXT, word TEXT, id INTEGER, "
                    + "countcorrect INTEGER, countwrong INTEGER, score INTEGER, selected INTEGER, "
                    + "UNIQUE (language, word) ON CONFLICT REPLACE);");
            // Only for premium products, and only if a legacy database file named items exists,
            // are its items imported, inside this same transaction.
            if (ProductCatalog.getInstance().isPremium()) {
                if (new File("data/data/"
                        + LaunchApplication.getInstance().getPackageName()
                        + "/databases/items").exists()) {
                    new LegacyMigrator();
                    LegacyMigrator.importItems(db);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public final void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // Foreign keys are off by default in SQLite and must be enabled on each connection;
        // read-only connections are skipped.
        if (!db.isReadOnly()) {
            db.execSQL("PRAGMA foreign_keys=ON;");
        }
    }

    /**
     * Each case takes oldVersion straight to the current schema inside one transaction. Any
     * RuntimeException rolls the transaction back, the history and favorites tables are dropped,
     * and onCreate is then called.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        boolean migrationSucceeded = true;
        db.beginTransaction();
        try {
            // Versions 1 and 2 convert the legacy item tables, and 3 and 4 rebuild from fixed
            // column lists. Versions 5 to 8 first add the selected column to spell_statistics,
            // then copy whatever columns history already has.
            switch (oldVersion) {
                case 1:
                    migrateLegacyTables(db, false);
                    break;
                case 2:
                    migrateLegacyTables(db, true);
                    break;
                case 3:
                    rebuildTables(db, BASE_COLUMNS, true);
                    break;
                case 4:
                    rebuildTables(db, EXTENDED_COLUMNS, true);
                    break;
                case 5:
                    db.execSQL("ALTER TABLE 'spell_statistics' ADD COLUMN 'selected' INTEGER DEFAULT 0");
                    migrateUsingColumns(db, true);
                    break;
                case 6:
                case 7:
                case 8:
                    db.execSQL("ALTER TABLE 'spell_statistics' ADD COLUMN 'selected' INTEGER DEFAULT 0");
                    // oldVersion is at most 8 here, so timestamps are always rescaled.
                    migrateUsingColumns(db, oldVersion < 9);
                    break;
                default:
                    // Any other old version throws IllegalStateException, a RuntimeException, so
                    // it takes the drop-and-recreate path below.
                    throw new IllegalStateException("Unimplemented case occurred while upgrading "
                            + "hist./fav. table(s); old version: " + oldVersion
                            + "; new version: " + newVersion);
            }
            db.setTransactionSuccessful();
        } catch (RuntimeException e) {
            e.printStackTrace();
            migrationSucceeded = false;
        } finally {
            db.endTransaction();
        }
        // The drop runs after the rolled-back transaction, outside any transaction.
        // spell_statistics is not dropped, and onCreate's IF NOT EXISTS leaves it in place.
        if (!migrationSucceeded) {
            for (final String historyOrFavorites : TABLE_NAMES) {
                db.execSQL("DROP TABLE IF EXISTS " + historyOrFavorites + ";");
            }
            onCreate(db);
        }
    }
}
