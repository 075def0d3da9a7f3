/*
 * Search bar that SearchActionBarHolder creates on API 16 and above, with layout changes delegated
 * to ActionBarLayoutHelper. The byte-marker constructor ignores its marker and only forwards to
 * the private one.
 */
package com.torvibex.dictionary;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.torvibex.ActionBarActivity;

final class ModernSearchBarHolder extends ModernSearchBar {

    private ModernSearchBarHolder(ActionBarActivity actionBarActivity, ImageView imageView, ViewGroup viewGroup, WebView webView, SearchModeListener searchModeListener, SearchInputListener searchInputListener, boolean expanded) {
        super(actionBarActivity, imageView, viewGroup, webView, searchModeListener, searchInputListener, expanded);
    }

    ModernSearchBarHolder(ActionBarActivity actionBarActivity, ImageView imageView, ViewGroup viewGroup, WebView webView, SearchModeListener searchModeListener, SearchInputListener searchInputListener, boolean expanded, byte marker) {
        this(actionBarActivity, imageView, viewGroup, webView, searchModeListener, searchInputListener, expanded);
    }

    @Override
    final void updateLayout(boolean expand) {
        // The helper reads this bar's expanded flag, activity and rootView, so it sizes this bar's
        // own root view, not the holder's combined container.
        ActionBarLayoutHelper.applyLayout(this, expand);
    }
}
