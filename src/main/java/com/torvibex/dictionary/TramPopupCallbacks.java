/*
 * PopupListener for a TramPopup: close dismisses the popup, and setPopup records the help popup so
 * dismissAll can close it too.
 */
package com.torvibex.dictionary;

final class TramPopupCallbacks implements PopupListener {
	final TramPopup popup;

	TramPopupCallbacks(TramPopup popup) {
		this.popup = popup;
	}

	@Override
	public final void close() {
		this.popup.dismiss();
	}

	@Override
	public final void setPopup(HelpPopup helpPopup) {
		this.popup.selectionPopup = helpPopup;
	}
}
