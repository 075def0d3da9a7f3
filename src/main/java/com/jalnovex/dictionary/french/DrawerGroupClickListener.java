/*
 * Handles taps on group rows by running the item type's click action, and closes the drawer only
 * for groups without children.
 */
package com.jalnovex.dictionary.french;

import android.view.View;
import android.widget.ExpandableListView;

final class DrawerGroupClickListener implements ExpandableListView.OnGroupClickListener {

    final NavDrawer drawer;

    DrawerGroupClickListener(NavDrawer drawer) {
        this.drawer = drawer;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        boolean closeDrawer = false;
        DrawerItem item = drawer.adapter.getGroupItem(groupPosition);
        item.type.onItemClick(drawer, item);
        if (item.children.isEmpty()) {
            drawer.closeDrawer();
            closeDrawer = true;
        }
        // False lets the list expand or collapse a group with children as usual; true for a leaf
        // suppresses that default handling.
        return closeDrawer;
    }
}
