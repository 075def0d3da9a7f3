/*
 * Shares one writable connection per catalog product among callers by counting references.
 * getInstance caches one holder per product, so the context passed on later calls for the same
 * product is not used. acquire opens the database on the first outstanding acquisition and returns
 * it paired with a fresh integer token. release with that token lowers the count and closes the
 * database when the last token comes back. The token counter and set are static, so tokens are
 * unique across all holders.
 */
package com.evrivo.core.importer;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Pair;

import com.jalnovex.dictionary.french.catalog.CatalogProduct;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * One holder per CatalogProduct, looked up through the map's equals/hashCode.
 */
public final class DatabaseHolder {

    private static HashMap instances = new HashMap();
    private static Set openIds = new HashSet();
    private static int nextId = Integer.MIN_VALUE;
    private SQLiteOpenHelper helper;
    private SQLiteDatabase database;
    private int refCount = 0;

    private DatabaseHolder(HistoryFavoritesDbHelper helper) {
        this.helper = helper;
    }

    public static synchronized DatabaseHolder getInstance(Context context, CatalogProduct product) {
        DatabaseHolder instance = (DatabaseHolder) instances.get(product);
        if (instance == null) {
            instance = new DatabaseHolder(new HistoryFavoritesDbHelper(context, product));
            instances.put(product, instance);
        }
        return instance;
    }

    public final synchronized Pair acquire() {
        if (++refCount == 1) {
            database = helper.getWritableDatabase();
        }
        SQLiteDatabase db = database;
        Integer id = nextId;
        openIds.add(nextId++);
        return new Pair<>(db, id);
    }

    public final synchronized void release(Integer id) {
        // A null or already-released token is ignored, so releasing twice can't drive the count
        // below zero.
        if (id != null && openIds.remove(id) && --refCount == 0 && database != null
                && database.isOpen()) {
            database.close();
        }
    }
}
