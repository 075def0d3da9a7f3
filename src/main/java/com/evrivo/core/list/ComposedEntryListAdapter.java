package com.evrivo.core.list;

import android.app.Activity;

import com.evrivo.core.Dictionary;
import com.evrivo.core.EntryListLoaderListener;
import com.evrivo.core.WordItem;
import com.evrivo.core.adapter.WordListAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A list composed of a dictionary list's entries and of items added one by one (e.g. the extra
 * pages of a product); a loaded entry replaces its row.
 */
public class ComposedEntryListAdapter extends WordListAdapter {

    private final EntryListLoaderListener listener;
    private final Map loaded = new HashMap();
    /** The folder path that the list shows, entered again when another list or path was selected since. */
    private final List path;

    public ComposedEntryListAdapter(Activity activity, EntryListLoaderListener listener, Dictionary dictionary,
            int listIndex, int count, boolean clickable, boolean fastScroll) {
        super(activity, null, dictionary, listIndex, count, clickable, fastScroll);
        this.listener = listener;
        this.path = dictionary == null ? null : dictionary.getCurrentPathList();
    }

    /**
     * Hands a loaded entry to the listener, which updates the list on its own thread.
     */
    public final void onLoaded(int position, WordItem item) {
        if (listener != null) {
            listener.onListChanged(new EntryListLoader(position, item));
        }
    }

    public final void updateItem(EntryListLoader loader) {
        loaded.put(Integer.valueOf(loader.position), loader.item);
        notifyDataSetChanged();
    }

    @Override
    public WordItem getWordItem(int position) {
        WordItem item = (WordItem) loaded.get(Integer.valueOf(position));
        if (item == null && path != null && !path.equals(dictionary.selectListIndex(listIndex).getCurrentPathList())) {
            dictionary.clearCurrentPath().enterPath(path);
        }
        return item != null ? item : super.getWordItem(position);
    }
}
