/*
 * Key listener for the popup content that consumes no keys, so every key event goes on to default
 * handling.
 */
package com.torvibex.dictionary;

import android.view.KeyEvent;
import android.view.View;

final class TramKeyListener implements View.OnKeyListener {
	final TramPopup popup;

	TramKeyListener(TramPopup popup) {
		this.popup = popup;
	}

	@Override
	public final boolean onKey(View v, int i, KeyEvent event) {
		return false;
	}
}
