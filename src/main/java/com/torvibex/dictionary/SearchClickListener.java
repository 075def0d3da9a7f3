/*
 * Click handler that opens the search mode selector for the fragment, using the mode list, catalog
 * product and database collection given at construction.
 */
package com.torvibex.dictionary;

import android.view.View;

import com.jalnovex.dictionary.french.AppUtils;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;

import java.util.Collection;
import java.util.LinkedList;

final class SearchClickListener implements View.OnClickListener {
	final WordsFragmentDictionary dictionary;
	final LinkedList optionsAdapter;
	final CatalogProduct optionsArrayAdapter;
	final Collection allDatabasesCollection;

	SearchClickListener(WordsFragmentDictionary dictionary, LinkedList v, CatalogProduct messagesArg, Collection fillArg) {
		this.dictionary = dictionary;
		this.optionsAdapter = v;
		this.optionsArrayAdapter = messagesArg;
		this.allDatabasesCollection = fillArg;
	}

	/**
	 * Hides the keyboard and shows the search mode selector.
	 */
	@Override
	public final void onClick(View v) {
		AppUtils.hideKeyboard(this.dictionary.inputField);
		// The keyboard is hidden first; the helper returned here is stored in the fragment's
		// suggestionHelper, replacing the earlier value.
		this.dictionary.suggestionHelper = this.dictionary.createMethodHelper(this.dictionary.searchTypeView, this.optionsAdapter, this.optionsArrayAdapter, this.allDatabasesCollection);
	}
}
