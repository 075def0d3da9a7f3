/*
 * Search request that reports its outcome to the fragment of the SearchStarter that created it,
 * clearing the fragment's active task when done.
 */
package com.torvibex.dictionary;

import com.evrivo.core.Dictionary;
import com.evrivo.core.SearchRequest;
import com.evrivo.search.SearchMode;

final class SearchResultHandler extends SearchRequest {
	final SearchStarter starter;
	final Dictionary dictionary;

	SearchResultHandler(SearchStarter starter, SearchMode mode, int currentDbIndex, String query, Dictionary dictionary) {
		super(mode, currentDbIndex, query);
		this.starter = starter;
		this.dictionary = dictionary;
	}

	@Override
	public final void onFinished() {
		this.starter.fragment.activeTask = null;
		// With results the list is shown; with none, the starter's fallback runnable runs if
		// present, else custom lists are cleared and an empty state shown.
		if (this.dictionary.getSearchResultSize() > 0) {
			this.starter.fragment.setDictionaryAdapter(this.dictionary);
			this.starter.fragment.showResultsView();
			this.starter.fragment.searchFromStart(this.starter.enabled);
		} else if (this.starter.callback != null) {
			this.starter.callback.run();
		} else {
			this.dictionary.clearCustomLists();
			this.starter.fragment.showEmptyState(this.query);
		}
	}

	@Override
	public final void onFailed(int i) {
		// Failure is logged with the mode name and code, then handled like an empty result,
		// without the fallback.
		new Exception("'" + this.mode.name + "' search failure, code: " + i).printStackTrace();
		this.starter.fragment.activeTask = null;
		this.dictionary.clearCustomLists();
		this.starter.fragment.showEmptyState(this.query);
	}
}
