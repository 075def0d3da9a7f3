/*
 * Handles group clicks so that an expanded group does not collapse, while a collapsed group can
 * still expand.
 */
package com.torvibex.dictionary;

import android.view.View;
import android.widget.ExpandableListView;

final class ExpandableGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final WordsFragmentDictionary fragment;

    ExpandableGroupClickListener(WordsFragmentDictionary fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
        // Returns true, which consumes the click, only when the group is already expanded; false
        // lets the list's default toggle expand it.
        return expandableListView.isGroupExpanded(groupPosition);
    }
}
