/*
 * Handles every group header click by returning true, so a tap never expands or collapses a group;
 * groups open only through code such as expandGroup in DrawerAdapter.
 */
package com.torvibex.dictionary;

import android.view.View;
import android.widget.ExpandableListView;

final class ShareGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final ShareActivity activity;

    ShareGroupClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long l) {
        return true;
    }
}
