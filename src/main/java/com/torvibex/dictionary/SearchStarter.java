/*
 * Runnable that starts a search for a fixed mode and query in the session dictionary; the
 * SearchResultHandler it creates reports back to the fragment.
 */
package com.torvibex.dictionary;

import com.evrivo.core.Dictionary;
import com.evrivo.search.SearchMode;

public final class SearchStarter implements Runnable {

	final WordsFragmentDictionary fragment;
	/**
	 * Passed to searchFromStart once results arrive; true unless setEnabled changes it first.
	 */
	boolean enabled;
	private final SearchMode mode;
	private final String query;
	final Runnable callback;

	public SearchStarter(WordsFragmentDictionary fragment, SearchMode mode, String query, Runnable callback) {
		this.fragment = fragment;
		this.enabled = true;
		this.mode = mode;
		this.query = query;
		this.callback = callback;
	}

	public final void setEnabled(boolean v) {
		this.enabled = v;
	}

	/**
	 * Starts the search in the current dictionary and remembers it as the fragment's active task.
	 */
	@Override
	public final void run() {
		SearchMode m = this.mode;
		String q = this.query;
		Dictionary d = fragment.wordsActivity.engine.getDictionary();
		SearchResultHandler res = new SearchResultHandler(this, m, fragment.getDictionary().getCurrentIndex(), q, d);
		// The handler becomes the fragment's activeTask before the dictionary gets it.
		d.addTrackingHandler(fragment.activeTask = res);
	}
}
