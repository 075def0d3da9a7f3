/*
 * Popup callbacks for the drawer: close rebuilds the drawer's mode list and closes all drawers,
 * and setPopup records the help popup opened.
 */
package com.torvibex.dictionary;

final class DrawerPopupListener implements PopupListener {

	final WordsDrawerListener owner;

	DrawerPopupListener(WordsDrawerListener owner) {
		this.owner = owner;
	}

	@Override
	public final void close() {
		this.owner.refresh();
		this.owner.drawer.closeDrawers();
	}

	@Override
	public final void setPopup(HelpPopup popup) {
		this.owner.popup = popup;
	}
}
