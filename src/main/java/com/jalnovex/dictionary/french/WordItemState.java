/*
 * Ties a WordItem to its own HistoryStack, created empty along with the state.
 */
package com.jalnovex.dictionary.french;

import com.evrivo.core.WordItem;

public final class WordItemState {
    protected HistoryStack history;
    WordItem item;

    protected WordItemState(WordItem wordItem)
	{
		item = wordItem;
		history = new HistoryStack((byte) 0);
	}
}
