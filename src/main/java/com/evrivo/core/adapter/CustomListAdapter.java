package com.evrivo.core.adapter;

import android.app.Activity;

import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;
import com.evrivo.jni.engine.WordFlags;

/**
 * The adapter of a custom list (one that a search made in the engine); groups of entries are
 * flagged as such.
 */
public class CustomListAdapter extends WordListAdapter {

    public CustomListAdapter(Activity activity, Dictionary dictionary, int listIndex, int count) {
        super(activity, dictionary, listIndex, count);
    }

    public final CustomListAdapter getCustomList() {
        return this;
    }

    /**
     * The WordFlags of the entry at the index.
     */
    public final int getFlags(int index) {
        WordItem item = getWordItem(index);
        return item != null && item.isHierarchy() ? WordFlags.GROUP : 0;
    }

    @Override
    public final ListKind getKind() {
        return ListKind.CUSTOM_LIST;
    }
}
