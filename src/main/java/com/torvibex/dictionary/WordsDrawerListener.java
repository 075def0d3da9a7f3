/*
 * Drawer listener that keeps the search mode list inside the drawer up to date and tidies up when
 * the drawer opens or closes. It rebuilds the list through setupExpandableList at construction, on
 * each opening and, via its DrawerPopupListener, after a selection; a help popup recorded by that
 * listener is dismissed when the drawer closes.
 */
package com.torvibex.dictionary;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ExpandableListView;

import com.jalnovex.dictionary.french.AppUtils;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;

import java.util.Collection;
import java.util.LinkedList;

final class WordsDrawerListener extends DrawerLayout.SimpleDrawerListener {
	final WordsFragmentDictionary dictionary;
	final DrawerLayout drawer;
	final LinkedList favoriteDatabases;
	final Collection allDatabasesCollection;
	HelpPopup popup;
	final View anchorView;
	final CatalogProduct adapter;
	/**
	 * Field initialisers run before the constructor body, so the refresh() call there already
	 * passes this listener.
	 */
	PopupListener popupListener = new DrawerPopupListener(this);

	WordsDrawerListener(WordsFragmentDictionary dictionary, DrawerLayout drawer, View anchorView, LinkedList favoriteDbs, CatalogProduct collection, Collection databases2) {
		this.dictionary = dictionary;
		this.drawer = drawer;
		this.anchorView = anchorView;
		this.favoriteDatabases = favoriteDbs;
		this.adapter = collection;
		this.allDatabasesCollection = databases2;
		this.refresh();
	}

	/**
	 * Refresh the data in the adapter.
	 */
	final void refresh() {
		dictionary.setupExpandableList((ExpandableListView)this.anchorView, this.favoriteDatabases, this.adapter, this.allDatabasesCollection, this.popupListener);
	}

	@Override
	public final void onDrawerClosed(View drawerView) {
		super.onDrawerClosed(drawerView);
		if (this.popup != null && this.popup.isShowing()) {
			this.popup.dismiss();
		}
		dictionary.wordsActivity.onDrawersClosed();
		// The options menu is invalidated only while the activity is not finishing.
		if (!dictionary.wordsActivity.isFinishing()) {
			dictionary.wordsActivity.supportInvalidateOptionsMenu();
		}
	}

	@Override
	public final void onDrawerOpened(View drawerView) {
		super.onDrawerOpened(drawerView);
		this.refresh();
		AppUtils.hideKeyboard(this.anchorView);
		dictionary.wordsActivity.supportInvalidateOptionsMenu();
		dictionary.wordsActivity.onDrawersClosed();
	}
}
