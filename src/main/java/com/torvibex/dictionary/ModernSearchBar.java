/*
 * Binds SearchBar's find to WebView.findAllAsync and leaves updateLayout to subclasses.
 */
package com.torvibex.dictionary;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.torvibex.ActionBarActivity;

/**
 * Search bar for API 16 and newer: matches are found off the main thread.
 */
abstract class ModernSearchBar extends SearchBar {
    ModernSearchBar(ActionBarActivity activity, ImageView searchIcon, ViewGroup rootView, WebView contentView,
                    SearchModeListener modeListener, SearchInputListener inputListener, boolean expanded) {
        super(activity, searchIcon, rootView, contentView, modeListener, inputListener, expanded);
    }

    @Override
    final void find(WebView view, String text) {
        // findAllAsync returns at once, and the match count is reported later to the web view's
        // find listener, if one is set.
        view.findAllAsync(text);
    }
}
