package com.evrivo.core.list;

import com.evrivo.core.WordItem;

/**
 * An entry of a composed list that has been loaded: the row it belongs to and its item.
 */
public final class EntryListLoader {

    public final int position;
    public final WordItem item;

    public EntryListLoader(int position, WordItem item) {
        this.position = position;
        this.item = item;
    }
}
