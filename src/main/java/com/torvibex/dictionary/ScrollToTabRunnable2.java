package com.torvibex.dictionary;

import android.view.View;

/**
 * Posted by selectTab. A hidden bar scrolls at once without waiting.
 */
final class ScrollToTabRunnable2 implements Runnable {
    final TabBar2 tabBar;

    ScrollToTabRunnable2(TabBar2 tabBar) {
        this.tabBar = tabBar;
    }

    @Override
    public final void run() {
        // Retry until the visible scroll view has been laid out
        if (tabBar.scrollView.getVisibility() == View.VISIBLE && tabBar.scrollView.getWidth() == 0) {
            tabBar.handler.post(this);
        } else {
            TabBar2.scrollToTab(tabBar, tabBar.selectedTab);
        }
    }
}
