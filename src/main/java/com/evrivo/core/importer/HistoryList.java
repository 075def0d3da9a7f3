/*
 * Reads and writes one history or favorites table in an SQLite database obtained from
 * DatabaseHolder. open acquires the database on first use and keeps a release token, and close
 * hands it back. Reads and writes go through db(), which reopens a closed list. Entries are
 * matched on language, word and path among rows with folder_flag 0, and toContentValues and
 * fromCursor convert between items and rows. Each write notifies contentUri, which the cursors
 * from query watch.
 */
package com.evrivo.core.importer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.evrivo.branding.BrandingConfig;
import com.evrivo.core.WordItem;
import com.torvibex.dictionary.LaunchApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One of the item tables of HistoryFavoritesDbHelper (history or favorites), on the product's
 * shared database. An entry is the row with its language, word and path; storing it again replaces
 * the older row (the tables' triggers). Writes notify contentUri.
 */
public class HistoryList {

    /**
     * These are the columns importCursor copies. _id and parent_folder_id are not in the list,
     * because inserted rows get new ids and the parent link is remapped separately.
     */
    private static final String[] IMPORTED_COLUMNS = { "language", "word", "path", "time", "list",
            "id", "engine", "folder_flag", "sort_key", "extras_key" };

    public final Uri contentUri;
    final Context context;
    final String table;
    private final DatabaseHolder holder;
    private SQLiteDatabase database;
    private Integer token;

    public HistoryList(Context context, String table) {
        // The application context is kept when there is one, so the list does not hold on to an
        // activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.table = table;
        this.contentUri = contentUri(this.context, table);
        this.holder = DatabaseHolder.getInstance(this.context, LaunchApplication.getCurrentProduct());
    }

    public static Uri contentUri(Context context, String table) {
        return Uri.parse("content://" + context.getPackageName() + "/" + table);
    }

    public HistoryList open() {
        // Repeated open calls acquire once; a new acquire happens only after close.
        if (database == null) {
            Pair acquired = holder.acquire();
            database = (SQLiteDatabase) acquired.first;
            token = (Integer) acquired.second;
        }
        return this;
    }

    public void close() {
        if (database != null) {
            // The token from acquire is handed back, and both fields are cleared so the next open
            // acquires again.
            holder.release(token);
            database = null;
            token = null;
        }
    }

    /**
     * A closed table can't be read until it is opened again.
     */
    public final boolean isLocked() {
        // True before the first open and after close; any call that goes through db() opens the
        // list again.
        return database == null;
    }

    /**
     * Null while the database is being created (the legacy import runs inside that).
     */
    private SQLiteDatabase db() {
        return open().database;
    }

    private void notifyChanged() {
        context.getContentResolver().notifyChange(contentUri, null);
    }

    public final void beginTransaction() {
        // When no database is available, no transaction starts, and the inTransaction guards below
        // turn the other two calls into no-ops.
        if (db() != null) {
            database.beginTransaction();
        }
    }

    public final void setTransactionSuccessful() {
        if (database != null && database.inTransaction()) {
            database.setTransactionSuccessful();
        }
    }

    public final void endTransaction() {
        if (database != null && database.inTransaction()) {
            database.endTransaction();
            // Notifies once when the transaction ends, in addition to the notifications that each
            // write inside it already sent.
            notifyChanged();
        }
    }

    /**
     * Entries (not folders), newest first; language "" or null gives all languages.
     */
    public Cursor query(String language) {
        return query(language, "time DESC");
    }

    /**
     * Entries (not folders) in the given SQL order; language "" or null gives all languages.
     */
    public Cursor query(String language, String orderBy) {
        // TextUtils.isEmpty is true for both null and "", so either one selects every language.
        final boolean all = TextUtils.isEmpty(language);
        Cursor cursor = db().query(table, null, all ? "folder_flag=0" : "folder_flag=0 AND language=?",
                all ? null : new String[] { language }, null, null, orderBy);
        // The cursor watches contentUri, so notifyChanged from any later write reaches it.
        cursor.setNotificationUri(context.getContentResolver(), contentUri);
        return cursor;
    }

    public final boolean hasRecords() {
        // Counts entries only, so a table that holds only folders reports no records.
        return DatabaseUtils.queryNumEntries(db(), table, "folder_flag=0") > 0;
    }

    public final int update(ContentValues values, String whereClause) {
        // No selection arguments are passed, so any values must be written into whereClause; a
        // null clause updates every row.
        int rows = db().update(table, values, whereClause, null);
        notifyChanged();
        return rows;
    }

    public final void add(WordItem item) {
        addItem(item, System.currentTimeMillis());
    }

    public final void addItem(WordItem item, long time) {
        ContentValues values = toContentValues(item);
        // The given time replaces the one toContentValues took from the item.
        values.put("time", time);
        db().insert(table, null, values);
        notifyChanged();
    }

    public final boolean contains(WordItem item) {
        return contains(item, null);
    }

    /**
     * With a category, only an entry inside the folder of that name counts.
     */
    public final boolean contains(WordItem item, String category) {
        if (item == null) {
            return false;
        }
        List args = new ArrayList();
        // entryWhere adds args in the order of its ? marks, so the category is appended last to
        // match the subquery's mark.
        String where = entryWhere(toContentValues(item), args);
        if (category != null) {
            where += " AND parent_folder_id IN (SELECT _id FROM " + table
                    + " WHERE folder_flag=1 AND word=?)";
            args.add(category);
        }
        Cursor cursor = db().query(table, new String[] { "_id" }, where,
                (String[]) args.toArray(new String[args.size()]), null, null, null);
        try {
            // moveToFirst is true when at least one row matched, and the finally block closes the
            // cursor on every path.
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public final void remove(WordItem item) {
        if (item == null) {
            return;
        }
        List args = new ArrayList();
        String where = entryWhere(toContentValues(item), args);
        // Deletes every entry row with the same language, word and path; folder rows never match
        // because of folder_flag=0.
        db().delete(table, where, (String[]) args.toArray(new String[args.size()]));
        notifyChanged();
    }

    public final void clear() {
        // Deletes every row, folders included.
        db().delete(table, null, null);
        notifyChanged();
    }

    /**
     * Copies the rows of another edition's table. Folder links are kept for folders that come
     * before their entries; the row ids are new.
     */
    public final void importCursor(Cursor cursor) {
        // Maps each source _id to the id of its inserted copy. For example, a folder with _id 7
        // inserted as 42 makes a later entry whose parent_folder_id is 7 point to 42.
        Map newIds = new HashMap();
        int idColumn = cursor.getColumnIndex("_id");
        int parentColumn = cursor.getColumnIndex("parent_folder_id");
        while (cursor.moveToNext()) {
            ContentValues row = new ContentValues();
            DatabaseUtils.cursorRowToContentValues(cursor, row);
            ContentValues values = new ContentValues();
            // Each value is copied as a blob, as null or as text; numbers are put as their text
            // form.
            for (String column : IMPORTED_COLUMNS) {
                if (row.containsKey(column)) {
                    Object value = row.get(column);
                    if (value == null) {
                        values.putNull(column);
                    } else if (value instanceof byte[]) {
                        values.put(column, (byte[]) value);
                    } else {
                        values.put(column, value.toString());
                    }
                }
            }
            // A missing or null path becomes "", so the row can still be found through the path=?
            // test in entryWhere.
            if (!values.containsKey("path") || values.getAsString("path") == null) {
                values.put("path", "");
            }
            if (parentColumn >= 0 && !cursor.isNull(parentColumn)) {
                // A parent that has not been imported yet has no entry in the map, so the link is
                // dropped; this is why folders must come before their entries.
                Long parent = (Long) newIds.get(Long.valueOf(cursor.getLong(parentColumn)));
                if (parent != null) {
                    values.put("parent_folder_id", parent);
                }
            }
            long newId = db().insert(table, null, values);
            // insert returns -1 on failure, and a failed row gets no mapping, so its children lose
            // their link.
            if (idColumn >= 0 && newId != -1L) {
                newIds.put(Long.valueOf(cursor.getLong(idColumn)), Long.valueOf(newId));
            }
        }
        // Only marks a transaction the caller opened; this method neither begins nor ends one, so
        // the caller owns both.
        setTransactionSuccessful();
    }

    /**
     * Fills the sort key of rows that have none, from their word.
     */
    static void ensureTable(Context context, String table, boolean fillKeys) {
        // open can leave database null while the database is being created. That case and fillKeys
        // false both return early, and the finally block still closes the list.
        HistoryList list = new HistoryList(context, table).open();
        try {
            if (!fillKeys || list.database == null) {
                return;
            }
            Cursor cursor = list.database.query(table, new String[] { "_id", "word" },
                    "sort_key IS NULL AND word IS NOT NULL", null, null, null, null);
            try {
                while (cursor.moveToNext()) {
                    // When the conversion gives null, the row keeps a NULL key, so the next fill
                    // selects it again.
                    String sortKey = BrandingConfig.getInstance().convertText(2, cursor.getString(1));
                    if (sortKey != null) {
                        ContentValues values = new ContentValues(1);
                        values.put("sort_key", sortKey);
                        list.database.update(table, values, "_id=?",
                                new String[] { Long.toString(cursor.getLong(0)) });
                    }
                }
            } finally {
                cursor.close();
            }
        } finally {
            list.close();
        }
    }

    private static String entryWhere(ContentValues values, List args) {
        String language = values.getAsString("language");
        String where;
        // In SQL, = never matches NULL, so a null language needs IS NULL to find its own rows.
        if (language == null) {
            where = "language IS NULL";
        } else {
            where = "language=?";
            args.add(language);
        }
        where += " AND word=? AND path=? AND folder_flag=0";
        // String.valueOf turns a null word into the text "null", and that text is what the query
        // then compares.
        args.add(String.valueOf(values.getAsString("word")));
        // toContentValues always puts a joined path string, so path here comes from
        // TextUtils.join.
        args.add(values.getAsString("path"));
        return where;
    }

    /**
     * The row of an entry: language (source language code), word, path (list indexes joined by
     * ','), list and global index in the engine, engine history data and sort key. The time is
     * the item's own.
     */
    public static ContentValues toContentValues(WordItem item) {
        ContentValues values = new ContentValues();
        // A missing pair or language is stored as NULL, which entryWhere matches with IS NULL.
        values.put("language", item.getLanguagePair() == null || item.getLanguagePair().getLanguage() == null
                ? null : item.getLanguagePair().getLanguage().code);
        values.put("word", item.getWord());
        values.put("path", TextUtils.join(",", item.getPath()));
        // A timestamp that is not a number, null included, is stored as the current time by
        // toTime.
        values.put("time", toTime(item.getTimestamp()));
        // The real engine indexes are used when set; -1 means unset and falls back to the item's
        // list and index.
        values.put("list", item.getRealListIndex() != -1 ? item.getRealListIndex() : item.getListIndex());
        values.put("id", item.getRealGlobalIndex() != -1 ? item.getRealGlobalIndex() : item.getIndex());
        values.put("engine", item.getHistoryData());
        String sortKey = BrandingConfig.getInstance().convertText(2, item.getWord());
        // The key is left out when the conversion gives null, so ensureTable can fill it later.
        if (sortKey != null) {
            values.put("sort_key", sortKey);
        }
        return values;
    }

    /**
     * The entry at the cursor's row.
     */
    public static HistoryItem fromCursor(Cursor cursor) {
        String word = cursor.getString(cursor.getColumnIndex("word"));
        int idColumn = cursor.getColumnIndex("id");
        long time = cursor.getLong(cursor.getColumnIndex("time"));
        HistoryItem item = new HistoryItem(word,
                cursor.getString(cursor.getColumnIndex("language")), word,
                cursor.getString(cursor.getColumnIndex("path")),
                cursor.getLong(cursor.getColumnIndex("_id")),
                cursor.getInt(cursor.getColumnIndex("list")),
                cursor.isNull(idColumn) ? null : Integer.valueOf(cursor.getInt(idColumn)),
                cursor.getBlob(cursor.getColumnIndex("engine")),
                cursor.getString(cursor.getColumnIndex("sort_key")),
                Long.toString(time));
        item.setTimestamp(Long.toString(time));
        return item;
    }

    private static long toTime(String timestamp) {
        try {
            return Long.parseLong(timestamp);
        } catch (NumberFormatException e) {
            return System.currentTimeMillis();
        }
    }

    /**
     * Joins the non-empty parts with a space, e.g. a headword and its variant.
     */
    public static String combine(String... parts) {
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            // Null and empty parts are skipped without adding a space, e.g. "chat", "", "noir"
            // gives "chat noir"; when no part is non-empty the result is "".
            if (!TextUtils.isEmpty(part)) {
                if (text.length() > 0) {
                    text.append(' ');
                }
                text.append(part);
            }
        }
        return text.toString();
    }
}
