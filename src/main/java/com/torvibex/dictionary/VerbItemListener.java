/*
 * Handles a click on a verb table row. A hierarchy item rewinds the selected tab's navigation by
 * one level; any other item is fetched for its position. In both cases the item is then shown.
 */
package com.torvibex.dictionary;

import com.evrivo.core.WordItem;
import com.evrivo.core.adapter.ItemClickListener;
import com.evrivo.core.list.WordList;

final class VerbItemListener implements ItemClickListener {
    final WordsFragmentVerbtabellen fragment;

    VerbItemListener(WordsFragmentVerbtabellen fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(WordList list, int i) {
        WordItem wordItem = (WordItem) list.getAdapter().getItem(i);
        if (wordItem.isHierarchy()) {
            // rewind throws when the selected tab's queue or path is empty.
            fragment.tabs.selectedTab.state.rewind();
        } else {
            fragment.fetchItem(i, false, true, false);
        }
        fragment.showItem(wordItem, true);
    }
}
