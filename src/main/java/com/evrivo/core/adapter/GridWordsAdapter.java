/*
 * Passes its cursor and sort order straight to WordsCursorAdapter and adds no behaviour, so the
 * grid's rows come from that class unchanged.
 */
package com.evrivo.core.adapter;

import android.app.Activity;
import android.database.Cursor;

import com.evrivo.core.Dictionary;
import com.torvibex.dictionary.SortOrder;

/**
 * WordsCursorAdapter for a grid of picture entries.
 */
public class GridWordsAdapter extends WordsCursorAdapter {

    public GridWordsAdapter(Activity activity, Dictionary dictionary, Cursor cursor, SortOrder sortOrder) {
        super(activity, dictionary, cursor, sortOrder);
    }
}
