/*
 * Handles taps on child rows: the item type runs its click action, the list is invalidated so
 * backgrounds redraw, and the drawer closes.
 */
package com.jalnovex.dictionary.french;

import android.view.View;
import android.widget.ExpandableListView;

final class DrawerChildClickListener implements ExpandableListView.OnChildClickListener {

    final NavDrawer drawer;

    DrawerChildClickListener(NavDrawer drawer) {
        this.drawer = drawer;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        DrawerItem item = drawer.adapter.getChildItem(groupPosition, childPosition);
        item.type.onItemClick(drawer, item);
        drawer.notifyDataChanged();
        drawer.closeDrawer();
        // True marks the click as consumed by this listener.
        return true;
    }
}
