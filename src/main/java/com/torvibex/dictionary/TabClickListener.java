/*
 * Handles a tap on a tab. Tapping the selected tab only scrolls it into view, capped at the
 * container width. Tapping any other tab selects it and notifies the bar's listener.
 */
package com.torvibex.dictionary;

import android.graphics.Rect;
import android.view.View;

final class TabClickListener implements View.OnClickListener {

    final TabBar tabBar;

    TabClickListener(TabBar tabBar) {
        this.tabBar = tabBar;
    }

    @Override
    public final void onClick(View view) {
        TabHolder tab = (TabHolder) view.getTag();
        if (tab.tabView.isSelected()) {
            this.tabBar.scrollView.requestChildRectangleOnScreen(tab.tabView, new Rect(0, 0, Math.min(tab.tabView.getWidth(), this.tabBar.tabContainer.getWidth()), 0), false);
        } else {
            this.tabBar.selectTab(true, tab);
        }
    }
}
