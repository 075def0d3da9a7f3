/*
 * Notifies the callback on every dismiss. When a cancel came first, its listener has already
 * cleared the callback, so that close is reported only once.
 */
package com.jalnovex.dictionary.french.ivsauth;

import android.content.DialogInterface;

final class UnavailableProductsDismissListener implements DialogInterface.OnDismissListener {
	final UnavailableProductsDialog dialog;
	
	UnavailableProductsDismissListener(final UnavailableProductsDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onDismiss(DialogInterface paramDialogInterface) {
		if (this.dialog.callback != null) {
			this.dialog.callback.onDismissRequested(this.dialog);
		}
	}
}
