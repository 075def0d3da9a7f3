/*
 * Routes a click on a phrasebook row. A hierarchy item is recorded and opened as a new level. Any
 * other item is shown and then fetched for the clicked position.
 */
package com.torvibex.dictionary;

import com.evrivo.core.WordItem;
import com.evrivo.core.adapter.ItemClickListener;
import com.evrivo.core.list.WordList;

final class PhrasebookItemListener implements ItemClickListener {
    final WordsFragmentPhrasebook phrasebook;

    PhrasebookItemListener(WordsFragmentPhrasebook phrasebook) {
        this.phrasebook = phrasebook;
    }

    @Override
    public final void onItemClick(WordList list, int i) {
        WordItem wordItem = (WordItem) list.getAdapter().getItem(i);
        if (wordItem.isHierarchy()) {
            phrasebook.onItemClicked(wordItem);
            // Checked after onItemClicked, so the check follows whatever state that call leaves.
            // When a path exists, the item's view is collapsed before openWord runs.
            if (phrasebook.navigation.hasPath()) {
                wordItem.getViewState().setExpanded(false);
            }
            phrasebook.openWord(wordItem);
            return;
        }
        phrasebook.showItem(wordItem, true);
        phrasebook.fetchItem(i, false, true, false);
    }
}
