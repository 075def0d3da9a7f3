/*
 * Handles a tap on a list tab by reading its TabHolder from the view's tag. A tab that is already
 * selected is only scrolled into view; any other tab is selected and the listener is notified.
 */
package com.torvibex.dictionary;

import android.view.View;

final class ListTabClickListener implements View.OnClickListener {
    final ListTabBar tabBar;

    ListTabClickListener(ListTabBar tabBar) {
        this.tabBar = tabBar;
    }

    @Override
    public final void onClick(View view) {
        TabHolder tabHolder = (TabHolder) view.getTag();
        if (tabHolder.tabView.isSelected()) {
            ListTabBar.scrollToTab(tabBar, tabHolder);
        } else {
            tabBar.selectTab(true, tabHolder);
        }
    }
}
