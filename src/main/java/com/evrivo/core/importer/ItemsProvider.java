/*
 * Serves read-only queries over three tables of the shared database (the history and favorites
 * tables and spell_statistics). The table is chosen by the URI's first path segment, and the query
 * runs on the database taken from DatabaseHolder for the current product. Each returned cursor is
 * registered for change notifications on the requested URI, so readers see later changes when
 * someone notifies that URI. Insert, delete and update always throw UnsupportedOperationException.
 */
package com.evrivo.core.importer;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.torvibex.dictionary.LaunchApplication;

import java.util.Arrays;
import java.util.List;

/**
 * The provider of the URIs this app reads and observes: content://PACKAGE/history|favorites|
 * spell_statistics/... and hide_settings (observed only), and content://PACKAGE.data/history|
 * favorites, which another edition's DataImporter copies from. Read-only.
 */
public final class ItemsProvider extends ContentProvider {

    private static final List TABLES = Arrays.asList(HistoryFavoritesDbHelper.TABLE_NAMES[0],
            HistoryFavoritesDbHelper.TABLE_NAMES[1], "spell_statistics");

    @Override
    public final boolean onCreate() {
        return true;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        List segments = uri.getPathSegments();
        if (segments.isEmpty() || !TABLES.contains(segments.get(0))) {
            return null;
        }
        String table = (String) segments.get(0);
        SQLiteDatabase database = (SQLiteDatabase) DatabaseHolder
                .getInstance(getContext(), LaunchApplication.getCurrentProduct()).acquire().first;
        // With no sort order given, rows come back in _id order.
        Cursor cursor = database.query(table, projection, selection, selectionArgs, null, null,
                sortOrder == null ? "_id" : sortOrder);
        // Without this the cursor would not hear notifyChange calls on this URI, and observing
        // lists would keep showing stale rows.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public final String getType(Uri uri) {
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("read-only: " + uri);
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only: " + uri);
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only: " + uri);
    }
}
