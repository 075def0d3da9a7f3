/*
 * Records that a group was expanded by passing its DrawerItem to SelectionHelper.updateExpanded
 * with true.
 */
package com.jalnovex.dictionary.french;

import android.widget.ExpandableListView;

final class DrawerGroupExpandListener implements ExpandableListView.OnGroupExpandListener {

    final NavDrawer drawer;

    DrawerGroupExpandListener(NavDrawer drawer) {
        this.drawer = drawer;
    }

    @Override
    public final void onGroupExpand(int groupPosition) {
        DrawerAdapter adapter = (DrawerAdapter) drawer.drawerList.getExpandableListAdapter();
        SelectionHelper.updateExpanded(true, adapter.getGroupItem(groupPosition));
    }
}
