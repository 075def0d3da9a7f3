package com.torvibex.dictionary;

import android.view.View;

final class TabClickListener3 implements View.OnClickListener {
    final TabBar2 tabBar;

    TabClickListener3(TabBar2 tabBar) {
        this.tabBar = tabBar;
    }

    @Override
    public final void onClick(View view) {
        TabHolder tabHolder = (TabHolder) view.getTag();
        // Tapping the selected tab only scrolls it into view, without saving state or calling the
        // listener.
        if (tabHolder.tabView.isSelected()) {
            TabBar2.scrollToTab(tabBar, tabHolder);
        } else {
            tabBar.selectTab(true, tabHolder);
        }
    }
}
