/*
 * Forwards child clicks in an expandable list to a TramItemAdapter's onItemClick, passing only the
 * child position.
 */
package com.torvibex.dictionary;

import android.view.View;
import android.widget.ExpandableListView;

final class ExpandableChildClickListener implements ExpandableListView.OnChildClickListener {
    final WordsFragmentDictionary fragment;

    final TramItemAdapter listener;

    ExpandableChildClickListener(WordsFragmentDictionary fragment, TramItemAdapter listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public final boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition,
            int childPosition, long id) {
        // Only childPosition is passed on; the parent, the view and the id are given as null, null
        // and -1.
        listener.onItemClick(null, null, childPosition, -1L);
        // Returning true marks the child click as handled.
        return true;
    }
}
