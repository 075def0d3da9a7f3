/*
 * Lets a tap expand a collapsed group but never collapse an open one. Returning the group's
 * expanded state marks clicks on open groups as handled, and clicks on closed groups fall through
 * to the list's default expand.
 */
package com.torvibex.dictionary;

import android.view.View;
import android.widget.ExpandableListView;

final class StartGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final StartTranslateActivity activity;

    StartGroupClickListener(StartTranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
        return expandableListView.isGroupExpanded(i);
    }
}
