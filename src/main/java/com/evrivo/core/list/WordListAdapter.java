package com.evrivo.core.list;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

import com.evrivo.branding.BrandingConfig;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;
import com.evrivo.core.adapter.ItemViewHolder;
import com.evrivo.core.adapter.RowOptions;
import com.evrivo.core.importer.HistoryItem;
import com.evrivo.core.importer.HistoryList;
import com.jalnovex.dictionary.french.R;

/**
 * The rows of a history or favorites table (a HistoryList cursor), each found again in the
 * dictionary and bound by the branding. Folder rows stay folders. The rows follow the table's
 * changes (the cursor is queried again).
 */
public class WordListAdapter extends CursorAdapter {

    protected final Dictionary dictionary;
    private final RowOptions options;

    public WordListAdapter(Activity activity, Dictionary dictionary, Cursor cursor) {
        super(activity, cursor, FLAG_AUTO_REQUERY);
        this.dictionary = dictionary;
        this.options = new RowOptions(dictionary, true);
    }

    /**
     * The entry of the row at the position, or null.
     */
    @Override
    public Object getItem(int position) {
        Cursor cursor = getCursor();
        if (cursor == null || !cursor.moveToPosition(position)) {
            return null;
        }
        return toWordItem(cursor);
    }

    private WordItem toWordItem(Cursor cursor) {
        HistoryItem row = HistoryList.fromCursor(cursor);
        int folderColumn = cursor.getColumnIndex("folder_flag");
        if (folderColumn >= 0 && cursor.getInt(folderColumn) != 0) {
            return WordItem.fromText(row.getWord()).setHierarchy(true);
        }
        WordItem item = row.getId() == null ? null : dictionary.getWordItemFromHistory(row);
        return item != null ? item : WordItem.fromText(row.getWord());
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.word_list_item, parent, false);
        view.setTag(new ItemViewHolder(context, view));
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ItemViewHolder holder = (ItemViewHolder) view.getTag();
        holder.reset();
        BrandingConfig.getInstance().bindHistoryItem(holder, toWordItem(cursor), options);
    }

    /**
     * Closes the cursor; the list shows no rows until a new one is given.
     */
    public final void closeCursor() {
        changeCursor(null);
    }
}
