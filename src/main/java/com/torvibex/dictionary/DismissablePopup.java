/*
 * Base PopupWindow for the search mode lists: it is touchable, focusable and outside-touchable,
 * and an OutsideTouchListener dismisses it when a touch lands outside its window.
 */
package com.torvibex.dictionary;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.PopupWindow;

abstract class DismissablePopup extends PopupWindow {
	private Drawable background;
	protected Context context;

	DismissablePopup(Context context) {
		super(context);
		this.context = context;
		setTouchable(true);
		setFocusable(true);
		setOutsideTouchable(true);
		setTouchInterceptor(new OutsideTouchListener(this));
		setBackgroundDrawable(background == null ? new BitmapDrawable() : background);
	}
}
