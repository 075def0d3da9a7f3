/*
 * Handles a tap in a word list. A hierarchy item toggles the list's expansion and refreshes the
 * adapter, and a visible plain item is selected at that position.
 */
package com.jalnovex.dictionary.french;

import com.evrivo.core.WordItem;
import com.evrivo.core.adapter.ItemClickListener;
import com.evrivo.core.list.WordList;

final class WordItemClickListener implements ItemClickListener {
    final WissenwertesFragment fragment;

    WordItemClickListener(WissenwertesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
	public final void onItemClick(WordList holder, int position)
	{
		WordItem wordItem = (WordItem) holder.getAdapter().getItem(position);

	    if (wordItem.isHierarchy()) {
	    	fragment.listView.toggleExpanded();
	    	fragment.adapter.notifyDataSetChanged();
	    } else if (fragment.isVisibleItem(wordItem)) {
	    	fragment.selectPosition(position);
	    }

	    // Runs for every tapped item after the toggle or selection; the highlight is cleared
	    // before the fragment opens the item.
	    wordItem.getState().setHighlighted(false);
	    fragment.openItem(wordItem);
	}
}
