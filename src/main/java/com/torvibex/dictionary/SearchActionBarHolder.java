/*
 * Assembles the action bar's custom view from an inflated search field and the history navigation
 * bar, placed side by side in a horizontal container. The search bar class is chosen by API level.
 * The bar and its ActionBarVisibilityListener share this holder, so search mode changes hide the
 * history bar and resize the container. attachSearchBar places the container into the action bar
 * when it has no parent yet.
 */
package com.torvibex.dictionary;

import android.os.Build;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalnovex.dictionary.french.R;
import com.torvibex.ActionBarActivity;

final class SearchActionBarHolder {

    LinearLayout container;
    public final SearchBar searchBar;
    public final NavigationBarHolder historyBar;
    public final ActionBarActivity activity;

    public SearchActionBarHolder(ActionBarActivity activity, WebView contentView, NavigationListener navigationListener, SearchInputListener searchInputListener, boolean autoExpand) {
        this.activity = activity;
        // The listener is created before searchBar and historyBar are assigned. It reads them only
        // inside onSearchModeChanged.
        SearchModeListener searchModeListener = new ActionBarVisibilityListener(this, autoExpand, activity);
        ViewGroup searchInputView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.actionbar_in_websearch, null);
        ImageView searchIcon = (ImageView) searchInputView.findViewById(R.id.search);
        // API 16 and above get ModernSearchBarHolder; older versions get LegacySearchBarHolder.
        // Both receive the same views and listeners.
        this.searchBar = Build.VERSION.SDK_INT >= 16 ? new ModernSearchBarHolder(activity, searchIcon, searchInputView, contentView, searchModeListener, searchInputListener, autoExpand, (byte) 0) : new LegacySearchBarHolder(activity, searchIcon, searchInputView, contentView, searchModeListener, searchInputListener, autoExpand, (byte) 0);
        this.historyBar = new HistoryBarHolder(activity, navigationListener, (byte) 0);
        this.container = new LinearLayout(this.activity);
        this.container.setOrientation(0);
        // Width 0 with weight 1 gives the search bar whatever space the wrap-content history bar
        // leaves.
        this.container.addView(this.searchBar.rootView, new LinearLayout.LayoutParams(0, -1, 1.0f));
        this.container.addView(this.historyBar.view, new LinearLayout.LayoutParams(-2, -1));
    }

    public final void attachSearchBar() {
        // A container that already has a parent is left in place, so repeated calls do not re-add
        // it. It is attached at wrap-content width, right-aligned.
        if (this.container.getParent() == null) {
            this.activity.getSupportActionBar().setCustomView(this.container, new ActionBar.LayoutParams(-2, -1, 5));
        }
    }
}
