package com.torvibex.dictionary;

import com.evrivo.search.SearchMode;

/**
 * Items, current selection and selection listener for a {@link TramAdapter}.
 */
final class TramConfig {
	/**
	 * May be null, which hides check marks in TramAdapter.
	 */
	public SearchMode selected;
	public SearchMode[] items;
	/**
	 * Must be non-null, because TramAdapter calls it on every item click.
	 */
	public ItemSelectListener listener;

	public TramConfig(SearchMode selected, SearchMode[] items, ItemSelectListener listener) {
		this.selected = selected;
		this.items = items;
		this.listener = listener;
	}
}
