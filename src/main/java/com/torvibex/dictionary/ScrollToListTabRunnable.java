package com.torvibex.dictionary;

import android.view.View;

/**
 * Posted by selectTab. A hidden bar scrolls at once without waiting.
 */
final class ScrollToListTabRunnable implements Runnable {
    final ListTabBar tabBar;

    ScrollToListTabRunnable(ListTabBar tabBar) {
        this.tabBar = tabBar;
    }

    @Override
    public final void run() {
        // Retry until the visible scroll view has been laid out
        if (tabBar.scrollView.getVisibility() == View.VISIBLE && tabBar.scrollView.getWidth() == 0) {
            tabBar.handler.post(this);
        } else {
            ListTabBar.scrollToTab(tabBar, tabBar.selectedTab);
        }
    }
}
