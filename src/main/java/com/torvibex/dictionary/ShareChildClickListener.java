/*
 * On a drawer child click, hands the item to its section's onItemClick and invalidates the adapter
 * so row backgrounds are rebound. It then closes the left drawer and returns true to mark the
 * click as handled.
 */
package com.torvibex.dictionary;

import android.view.View;
import android.widget.ExpandableListView;

final class ShareChildClickListener implements ExpandableListView.OnChildClickListener {
    final ShareActivity activity;

    ShareChildClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onChildClick(ExpandableListView exl, View view, int groupPosition, int childPosition, long lid) {
        DrawerItem item = activity.adapter.getChildItem(groupPosition, childPosition);
        item.group.onItemClick(item);
        activity.adapter.notifyDataSetInvalidated();
        activity.drawerLayout.closeDrawer(activity.leftDrawer);
        return true;
    }
}
