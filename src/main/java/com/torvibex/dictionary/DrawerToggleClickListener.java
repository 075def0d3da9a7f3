/*
 * Click handler that toggles the drawer holding anchorView.
 */
package com.torvibex.dictionary;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

final class DrawerToggleClickListener implements View.OnClickListener {

	final WordsFragmentDictionary dictionary;
	final DrawerLayout drawer;
	final View anchorView;

	DrawerToggleClickListener(WordsFragmentDictionary dictionary, DrawerLayout drawer, View anchorView) {
		this.dictionary = dictionary;
		this.drawer = drawer;
		this.anchorView = anchorView;
	}

	/**
	 * Opens the drawer, or closes the drawers if it is already open.
	 */
	@Override
	public final void onClick(View v) {
		// isDrawerOpen checks only the drawer containing anchorView, but closeDrawers closes every
		// drawer, so a click while another drawer is open still opens this one.
		if (!this.drawer.isDrawerOpen(this.anchorView)) {
			this.drawer.openDrawer(this.anchorView);
		} else {
			this.drawer.closeDrawers();
		}
	}
}
