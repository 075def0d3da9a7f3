/*
 * Dismisses its popup on touches outside the popup window.
 */
package com.torvibex.dictionary;

import android.view.MotionEvent;
import android.view.View;

final class OutsideTouchListener implements View.OnTouchListener {

	final DismissablePopup popup;

	OutsideTouchListener(DismissablePopup popup) {
		this.popup = popup;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_OUTSIDE is consumed; returning false lets every other touch reach the
		// popup's own views.
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			this.popup.dismiss();
			return true;
		}
		return false;
	}
}
