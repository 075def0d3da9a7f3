/*
 * Records that a group was collapsed by passing its DrawerItem to SelectionHelper.updateExpanded
 * with false.
 */
package com.jalnovex.dictionary.french;

import android.widget.ExpandableListView;

final class DrawerGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {

    final NavDrawer drawer;

    DrawerGroupCollapseListener(NavDrawer drawer) {
        this.drawer = drawer;
    }

    @Override
    public final void onGroupCollapse(int groupPosition) {
        // The adapter is read back from the list, where refresh installs each new one, so
        // positions map to the current tree.
        DrawerAdapter adapter = (DrawerAdapter) drawer.drawerList.getExpandableListAdapter();
        SelectionHelper.updateExpanded(false, adapter.getGroupItem(groupPosition));
    }
}
