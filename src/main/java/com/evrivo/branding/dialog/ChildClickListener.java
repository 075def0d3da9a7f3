/*
 * Handles a tap on a child row of the cross-reference list. The adapter's child at that position
 * is read as a WordItem, and the dialog is closed before its listener gets the item.
 */
package com.evrivo.branding.dialog;

import android.view.View;
import android.widget.ExpandableListView;

import com.evrivo.core.WordItem;

/**
 * A picked child item is handed to the dialog's callback, and the dialog closes.
 */
final class ChildClickListener implements ExpandableListView.OnChildClickListener {
    final CrossRefDialog dialog;

    ChildClickListener(CrossRefDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        WordItem item = (WordItem) parent.getExpandableListAdapter().getChild(groupPosition, childPosition);
        // Dismissing first means the callback runs with the dialog already closed.
        dialog.dismiss();
        dialog.listener.onCrossReference(item);
        // Returning true marks the click as handled.
        return true;
    }
}
