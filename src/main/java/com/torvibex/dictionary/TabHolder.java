package com.torvibex.dictionary;

import android.view.View;

/**
 * Binds a tab item to its view and its own navigation state; the view's tag points back to this
 * holder.
 */
final class TabHolder {
    final TabItem tabItem;
    final View tabView;
    final NavigationState state;

    private TabHolder(TabItem tabItem, View view, NavigationState navigationState) {
        this.tabItem = tabItem;
        this.tabView = view;
        this.state = navigationState;
    }

    TabHolder(TabItem tabItem, View view, NavigationState navigationState, byte b) {
        this(tabItem, view, navigationState);
    }
}
