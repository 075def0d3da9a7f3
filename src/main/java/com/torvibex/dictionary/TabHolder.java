/*
 * Binds a tab view to what it displays. List tabs carry a TabInfo and a NavigationState with
 * content null. Article tabs carry TabContent with tabItem and state null, so callers must know
 * which kind they hold.
 */
package com.torvibex.dictionary;

import android.view.View;

final class TabHolder {
    final TabInfo tabItem;
    final View tabView;
    final NavigationState state;
    final TabContent content;

    private TabHolder(TabInfo tabItem, View view, NavigationState navigationState) {
        this.tabItem = tabItem;
        this.tabView = view;
        this.state = navigationState;
        this.content = null;
    }

    /**
     * An article tab of TabBar: it has content and no list state.
     */
    TabHolder(TabContent content, View view, byte b) {
        this.tabItem = null;
        this.tabView = view;
        this.state = null;
        this.content = content;
    }

    /**
     * The byte argument is ignored; this constructor only exposes the private one.
     */
    TabHolder(TabInfo tabItem, View view, NavigationState navigationState, byte b) {
        this(tabItem, view, navigationState);
    }
}
