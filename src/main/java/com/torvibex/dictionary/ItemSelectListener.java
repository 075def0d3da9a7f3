/*
 * Receives the search mode a user picks from a TramAdapter list.
 */
package com.torvibex.dictionary;

import com.evrivo.search.SearchMode;

interface ItemSelectListener {
	void onSelect(SearchMode searchType);
}
