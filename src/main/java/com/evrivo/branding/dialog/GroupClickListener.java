package com.evrivo.branding.dialog;

import android.view.View;
import android.widget.ExpandableListView;

import com.evrivo.core.WordItem;

/**
 * A group with a hierarchy expands and collapses as usual; a group without one is picked like a
 * child item.
 */
final class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    final CrossRefDialog dialog;

    GroupClickListener(CrossRefDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        WordItem item = (WordItem) parent.getExpandableListAdapter().getGroup(groupPosition);
        if (item.isHierarchy()) {
            return false;
        }
        dialog.dismiss();
        dialog.listener.onCrossReference(item);
        return true;
    }
}
