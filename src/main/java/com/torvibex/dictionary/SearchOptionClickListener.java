/*
 * Click handler for the search button: when active, it runs a search at once with the fragment's
 * first available mode; otherwise it opens the mode selector.
 */
package com.torvibex.dictionary;

import android.view.View;

import com.jalnovex.dictionary.french.AppUtils;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.evrivo.search.SearchMode;

import java.util.Collection;
import java.util.LinkedList;

final class SearchOptionClickListener implements View.OnClickListener {
	final WordsFragmentDictionary dictionary;
	final boolean active;
	final Collection allDatabasesCollection;
	final CatalogProduct optionsArrayAdapter;

	SearchOptionClickListener(WordsFragmentDictionary dictionary, boolean active, Collection allDatabasesCollection, CatalogProduct optionsArrayAdapter) {
		this.dictionary = dictionary;
		this.active = active;
		this.allDatabasesCollection = allDatabasesCollection;
		this.optionsArrayAdapter = optionsArrayAdapter;
	}

	/**
	 * Searches with the first available mode, or shows the search mode selector.
	 */
	@Override
	public final void onClick(View v) {
		AppUtils.hideKeyboard(this.dictionary.inputField);
		if (this.active) {
			// availableMethods must hold at least one mode, since get(0) on an empty list throws;
			// the database collection is passed on to onSearchModeSelected.
			WordsFragmentDictionary.onSearchModeSelected(this.dictionary, (SearchMode) this.dictionary.availableMethods.get(0), null, this.allDatabasesCollection);
		} else {
			// The selector is anchored to the clicked view's parent and gets a new LinkedList copy
			// of availableMethods, so the fragment's list itself is not handed to the helper.
			this.dictionary.suggestionHelper = this.dictionary.createMethodHelper((View)v.getParent(), new LinkedList(this.dictionary.availableMethods), this.optionsArrayAdapter, this.allDatabasesCollection);
		}
	}
}
