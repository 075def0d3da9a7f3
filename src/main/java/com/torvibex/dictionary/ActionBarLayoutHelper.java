/*
 * Installs a search bar's root view as the action bar's custom view, right-aligned (gravity 5) and
 * full height. The width depends on the mode: match parent when expanding an expanded bar, 365 dp
 * when expanding a non-expanded one, and wrap content otherwise.
 */
package com.torvibex.dictionary;

import android.support.v7.app.ActionBar;
import android.util.TypedValue;

final class ActionBarLayoutHelper {

    static void applyLayout(SearchBar searchBar, boolean expand) {
        if (expand) {
            if (searchBar.expanded) {
                searchBar.activity.getSupportActionBar().setCustomView(searchBar.rootView, new ActionBar.LayoutParams(-1, -1, 5));
            } else {
                searchBar.activity.getSupportActionBar().setCustomView(searchBar.rootView, new ActionBar.LayoutParams((int) TypedValue.applyDimension(1, 365.0f, searchBar.activity.getResources().getDisplayMetrics()), -1, 5));
            }
        } else {
            searchBar.activity.getSupportActionBar().setCustomView(searchBar.rootView, new ActionBar.LayoutParams(-2, -1, 5));
        }
    }
}
