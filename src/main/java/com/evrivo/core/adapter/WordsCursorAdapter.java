package com.evrivo.core.adapter;

import android.app.Activity;
import android.database.Cursor;

import com.evrivo.core.Dictionary;
import com.evrivo.core.list.WordListAdapter;
import com.torvibex.dictionary.SortOrder;

/**
 * The favorites rows of a cursor in the given sort order.
 */
public class WordsCursorAdapter extends WordListAdapter {

    public final SortOrder sortOrder;

    public WordsCursorAdapter(Activity activity, Dictionary dictionary, Cursor cursor, SortOrder sortOrder) {
        super(activity, dictionary, cursor);
        this.sortOrder = sortOrder;
    }
}
