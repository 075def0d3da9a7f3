/*
 * Manages a horizontally scrolling row of list tabs. Each tab pairs an inflated view with its
 * NavigationState through a TabHolder stored as the view's tag. addTab inflates tabs and
 * separators into the container. selectTab marks one tab, saves the list state of the tab being
 * left, stores the chosen title in AppState and posts a scroll so the tab becomes visible.
 * restoreSelection picks the tab whose title was stored last.
 */
package com.torvibex.dictionary;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnovex.dictionary.french.R;
import com.evrivo.core.AppState;

import java.util.Iterator;
import java.util.LinkedList;

public final class ListTabBar {
    Context context;
    Handler handler;
    HorizontalScrollView scrollView;
    LinearLayout tabContainer;
    /**
     * Created by the first addTab call. selectTab and restoreSelection need at least one tab to
     * exist; with none, getFirst throws.
     */
    LinkedList tabs;
    /**
     * Null until the first selection. It is then read by the scroll runnable and by the next
     * selectTab call.
     */
    TabHolder selectedTab;
    private OnTabSelectedListener listener;

    public ListTabBar(Context context, HorizontalScrollView scrollView,
                   OnTabSelectedListener listener) {
        this.context = context;
        // The Handler is bound to the looper of the constructing thread, and the post-selection
        // scroll runs through it.
        this.handler = new Handler();
        this.scrollView = scrollView;
        this.tabContainer = (LinearLayout) scrollView.findViewById(R.id.tabc);
        this.listener = listener;
    }

    static void addTab(ListTabBar tabBar, TabInfo tabItem, NavigationState state) {
        if (tabBar.tabs == null) {
            tabBar.tabs = new LinkedList<>();
        }
        LayoutInflater inflater = LayoutInflater.from(tabBar.context);
        // A separator is inflated before every tab except the first, so n tabs get n − 1
        // separators.
        if (!tabBar.tabs.isEmpty()) {
            inflater.inflate(R.layout.words_tab_sep, tabBar.tabContainer, true);
        }
        // The tab view is inflated without attaching, so its tag and click listener are set before
        // addView.
        View view = inflater.inflate(R.layout.words_tab, tabBar.tabContainer, false);
        TabHolder tabHolder = new TabHolder(tabItem, view, state, (byte) 0);
        view.setTag(tabHolder);
        ((ImageView) view.findViewById(R.id.icon)).setImageResource(tabItem.iconRes);
        ((TextView) view.findViewById(R.id.text)).setText(tabItem.title);
        view.setOnClickListener(new ListTabClickListener(tabBar));
        tabBar.tabContainer.addView(view);
        tabBar.tabs.add(tabHolder);
    }

    static void scrollToTab(ListTabBar tabBar, TabHolder tabHolder) {
        // The rectangle spans the tab's width, capped at the container's width, with height 0.
        // Passing false for immediate lets the scroll animate.
        tabBar.scrollView.requestChildRectangleOnScreen(tabHolder.tabView,
                new Rect(0, 0, Math.min(tabHolder.tabView.getWidth(), tabBar.tabContainer.getWidth()), 0), false);
    }

    /**
     * z decides whether the listener is told. With false, only the selection marks, the saved list
     * state and the stored title change.
     */
    final void selectTab(boolean z, TabHolder tabHolder) {
        Iterator it = tabs.iterator();
        while (it.hasNext()) {
            ((TabHolder) it.next()).tabView.setSelected(false);
        }
        if (selectedTab != null) {
            // The leaving tab's list state is captured into its NavigationState before the switch,
            // so it can be restored when that tab is chosen again.
            selectedTab.state.savedState = selectedTab.state.wordList.saveState();
        }
        TabHolder previousTab = selectedTab;
        selectedTab = tabHolder;
        selectedTab.tabView.setSelected(true);
        // The tab is remembered by its visible title text, which restoreSelection later compares
        // against.
        AppState.setSelectedTab(((TextView) selectedTab.tabView.findViewById(R.id.text)).getText().toString());
        AppState.save(context);
        // The scroll is posted rather than done now. ScrollToListTabRunnable reposts itself while
        // the visible bar still has zero width.
        handler.post(new ScrollToListTabRunnable(this));
        if (z) {
            listener.onTabSelected(selectedTab);
        }
    }

    // Selects the tab whose title was stored last, or the first tab if none matches
    static void restoreSelection(ListTabBar tabBar) {
        TabHolder found = null;
        for (TabHolder tabHolder : (LinkedList<TabHolder>) tabBar.tabs) {
            if (((TextView) tabHolder.tabView.findViewById(R.id.text)).getText().toString().equals(AppState.getSelectedTab())) {
                found = tabHolder;
                break;
            }
        }
        // With no stored title match, the first tab added is selected, and the listener is
        // notified either way.
        tabBar.selectTab(true, found == null ? (TabHolder) tabBar.tabs.getFirst() : found);
    }
}
