/*
 * Binds SearchBar's find to the synchronous WebView.findAll and leaves updateLayout to subclasses.
 */
package com.torvibex.dictionary;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.torvibex.ActionBarActivity;

/**
 * Search bar for devices below API 16, which only have the blocking search.
 */
abstract class LegacySearchBar extends SearchBar {
    LegacySearchBar(ActionBarActivity activity, ImageView searchIcon, ViewGroup rootView, WebView contentView,
                    SearchModeListener modeListener, SearchInputListener inputListener, boolean expanded) {
        super(activity, searchIcon, rootView, contentView, modeListener, inputListener, expanded);
    }

    @Override
    @SuppressWarnings("deprecation")
    final void find(WebView view, String text) {
        // findAll is deprecated from API 16, hence the suppressed warning. It marks every match of
        // the text in the page.
        view.findAll(text);
    }
}
