/*
 * Closes the unavailable-product dialog by dismissing it when its OK view is clicked.
 */
package com.jalnovex.dictionary.french.ivsauth;

import android.view.View;

final class UnavailableOkListener implements View.OnClickListener {
	final UnavailableProductDialog dialog;

	UnavailableOkListener(UnavailableProductDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
