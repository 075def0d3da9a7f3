/*
 * Adds a search field after the buttons that ToolbarBase creates, stretched with weight 1 to fill
 * the leftover width. The field drives a ModernSearchBar over the article's web view, and this
 * toolbar is its search-mode listener.
 */
package com.torvibex.dictionary;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torvibex.ActionBarActivity;

/**
 * The toolbar above the article on tablets: the action buttons and a search bar for the
 * article.
 */
final class TabletToolbar extends ToolbarBase implements SearchModeListener {
    final SearchBar searchBar;

    TabletToolbar(ActionBarActivity activity, View frame, WebView webView, View.OnClickListener listener,
                  ToolbarListener toolbarListener) {
        super(activity, frame, listener);
        LinearLayout searchView = new LinearLayout(activity);
        ImageView searchIcon = new ImageView(activity);
        searchIcon.setImageResource(android.R.drawable.ic_menu_search);
        searchView.addView(searchIcon);
        buttons.addView(searchView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        // The anonymous subclass leaves updateLayout empty, so the toolbar's layout stays as it is
        // whatever value expand has.
        searchBar = new ModernSearchBar(activity, searchIcon, searchView, webView, this, toolbarListener, false) {
            @Override
            void updateLayout(boolean expand) {
            }
        };
    }

    @Override
    final String getToolbarName() {
        return "tablet";
    }

    /**
     * While searching, the action buttons are disabled.
     */
    @Override
    public final void onSearchModeChanged(boolean searchMode) {
        // The search view was added last, after the base class's buttons. Stopping one short of
        // the child count leaves it enabled, so the search can still be left.
        for (int i = 0; i < buttons.getChildCount() - 1; i++) {
            buttons.getChildAt(i).setEnabled(!searchMode);
        }
    }
}
