/*
 * Scrolls the tab strip so the selected tab is in view. While the strip is visible but has zero
 * width, it reposts itself to the tab bar's handler to try again.
 */
package com.torvibex.dictionary;

import android.graphics.Rect;

final class ScrollToTabRunnable implements Runnable {

    private final TabHolder selectedAtPost;
    final TabBar tabBar;

    ScrollToTabRunnable(TabBar tabBar) {
        this.tabBar = tabBar;
        this.selectedAtPost = tabBar.selectedTab;
    }

    @Override
    public final void run() {
        // The selection was captured at construction. If another tab has been selected since, this
        // run is stale and exits, and the newer runnable does the scrolling.
        if (this.selectedAtPost != tabBar.selectedTab) {
            return;
        }
        if (tabBar.scrollView.getVisibility() == 0 && tabBar.scrollView.getWidth() == 0) {
            tabBar.handler.post(this);
        } else {
            // The rectangle spans the tab's width capped at the container width. For example, a
            // 500 px tab in a 300 px container requests 0 to 300.
            tabBar.scrollView.requestChildRectangleOnScreen(tabBar.selectedTab.tabView, new Rect(0, 0, Math.min(tabBar.selectedTab.tabView.getWidth(), tabBar.tabContainer.getWidth()), 0), false);
        }
    }
}
