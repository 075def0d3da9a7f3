/*
 * Manages a horizontally scrolling strip of word tabs. Callers stage items with setPendingItems
 * and then call showPendingTabs. That call rebuilds the tabs, reselects the current word's tab, or
 * hides the strip, depending on what was staged. Selecting a tab highlights only that tab, posts a
 * scroll to bring it into view and optionally notifies the listener. clearTabs resets all state
 * and hides the strip.
 */
package com.torvibex.dictionary;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnovex.dictionary.french.R;
import com.torvibex.ActionBarActivity;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.core.WordItem;

import java.util.Iterator;
import java.util.LinkedList;

final class TabBar {

    /**
     * Null means no tab is selected; clearTabs uses this as its only guard.
     */
    TabHolder selectedTab;
    private OnTabSelectedListener listener;
    ActionBarActivity activity;
    LinkedList tabs;
    /**
     * First staged item, used to find the tab to reselect when no new items are staged.
     */
    WordItem currentWord;
    /**
     * Null hides the strip, empty reselects the current word's tab, and non-empty rebuilds the
     * tabs.
     */
    LinkedList pendingItems;
    LinearLayout tabContainer;
    HorizontalScrollView scrollView;
    Handler handler;

    public TabBar(ActionBarActivity actionBarActivity, HorizontalScrollView horizontalScrollView, OnTabSelectedListener tabListener) {
        this.activity = actionBarActivity;
        this.handler = new Handler();
        this.scrollView = horizontalScrollView;
        this.tabContainer = (LinearLayout) horizontalScrollView.findViewById(R.id.tabc);
        this.tabs = new LinkedList();
        this.listener = tabListener;
    }

    final void clearTabs() {
        // Does nothing while no tab is selected, so an unpopulated strip is left untouched.
        if (this.selectedTab != null) {
            this.selectedTab = null;
            this.pendingItems = null;
            this.currentWord = null;
            this.tabs.clear();
            this.tabContainer.removeAllViews();
            this.scrollView.setVisibility(8);
        }
    }

    final void showPendingTabs() {
        if (this.pendingItems == null) {
            clearTabs();
            return;
        }
        if (this.pendingItems.isEmpty()) {
            // No new items: reselect the tab of the current word if it is still shown
            Iterator it = this.tabs.iterator();
            while (it.hasNext()) {
                TabHolder tab = (TabHolder) it.next();
                // A tab matches only when both list index and index equal the current word's. For
                // example, list 2 and index 5 match only an item with that same pair.
                if (tab.content.item.getListIndex() == this.currentWord.getListIndex() && tab.content.item.getIndex() == this.currentWord.getIndex()) {
                    selectTab(false, tab);
                    return;
                }
            }
            clearTabs();
            return;
        }
        // Rebuilds from scratch. A separator is inflated before every tab except the first.
        this.tabs.clear();
        this.tabContainer.removeAllViews();
        Iterator items = this.pendingItems.iterator();
        while (items.hasNext()) {
            WordItem item = (WordItem) items.next();
            // Each tab's title comes from BrandingConfig.getWordTitle for its item.
            TabContent content = new TabContent(item, BrandingConfig.getInstance().getWordTitle(item, this.activity), (byte) 0);
            LayoutInflater inflater = LayoutInflater.from(this.activity);
            if (!this.tabs.isEmpty()) {
                inflater.inflate(R.layout.translation_multiple_tab_sep, this.tabContainer, true);
            }
            View view = inflater.inflate(R.layout.translation_multiple_tab, this.tabContainer, false);
            TabHolder tab = new TabHolder(content, view, (byte) 0);
            // The tag lets TabClickListener recover the holder from the clicked view.
            view.setTag(tab);
            ((TextView) view.findViewById(R.id.text)).setText(tab.content.title);
            view.setOnClickListener(new TabClickListener(this));
            this.tabContainer.addView(view);
            this.tabs.add(tab);
        }
        // Emptying the staged list makes a later showPendingTabs take the empty branch and only
        // reselect the current word's tab.
        this.pendingItems.clear();
        // The first tab is selected without notifying the listener.
        selectTab(false, (TabHolder) this.tabs.getFirst());
        this.scrollView.setVisibility(0);
    }

    /**
     * items must be null or non-empty, because getFirst on an empty list throws
     * NoSuchElementException.
     */
    final void setPendingItems(LinkedList items) {
        this.pendingItems = items;
        this.currentWord = items == null ? null : (WordItem) items.getFirst();
    }

    /**
     * showPendingTabs passes notify=false and TabClickListener passes true, so only user taps
     * reach the listener.
     */
    final void selectTab(boolean notify, TabHolder tabHolder) {
        Iterator it = this.tabs.iterator();
        while (it.hasNext()) {
            ((TabHolder) it.next()).tabView.setSelected(false);
        }
        TabHolder previousTab = this.selectedTab;
        this.selectedTab = tabHolder;
        this.selectedTab.tabView.setSelected(true);
        // The scroll is posted rather than run now, because the tab may not be laid out yet.
        this.handler.post(new ScrollToTabRunnable(this));
        if (notify) {
            this.listener.onTabSelected(this.selectedTab);
        }
    }
}
