/*
 * Handles clicks on search-mode tab buttons. It records the tab's list name as the search mode,
 * then scrolls to the tab if it is active or switches to it if it is not, and finally shows the
 * word of day if needed.
 */
package com.torvibex.dictionary;

import android.view.View;

import com.evrivo.core.AppState;
import com.evrivo.widget.TabButton;

final class SearchModeTabClickListener implements View.OnClickListener {
    final WordsFragmentDictionary fragment;

    SearchModeTabClickListener(WordsFragmentDictionary fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The mode is stored whether or not the tab is active, and before either tab action runs.
        AppState.setSearchMode(((TabButton) view).getListName());
        // The cast requires this listener to be set only on TabButton views; any other view type
        // throws ClassCastException.
        if (((TabButton) view).isActive()) {
            WordsFragmentDictionary.scrollToTab(this.fragment, (TabButton) view);
        } else {
            WordsFragmentDictionary.onTabClicked(this.fragment, view);
        }

        this.fragment.showWordOfDayIfNeeded();
    }
}
