/*
 * Keeps per-item navigation state for a list: the WordItemState records, the current one, an
 * adapter and a saved Parcelable.
 */
package com.jalnovex.dictionary.french;

import android.os.Parcelable;

import com.evrivo.core.WordItem;
import com.evrivo.core.list.ComposedEntryListAdapter;

import java.util.Iterator;
import java.util.LinkedList;

public final class WordStateList {
    ComposedEntryListAdapter adapter;
    protected WordItemState current;

    protected final LinkedList items = new LinkedList();

    Parcelable savedState;

    protected WordStateList() {
	}

    // Returns the state kept for the given item, or null if there is none.
    static WordItemState findState(WordStateList list, WordItem item) {
        // Compares by reference rather than equals and returns the first match. The cost grows
        // linearly with the number of stored states.
        Iterator iterator = list.items.iterator();
        WordItemState state;
        while (iterator.hasNext()) {
            state = (WordItemState) iterator.next();
            if (state.item == item) {
                return state;
            }
        }
        state = null;
        return state;
    }
}
