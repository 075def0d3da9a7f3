/*
 * On back this calls the dialog's dismiss callback and clears it, so the dismiss Android sends
 * after a cancel does not call it a second time.
 */
package com.jalnovex.dictionary.french.ivsauth;

import android.content.DialogInterface;

final class UnavailableProductsCancelListener implements DialogInterface.OnCancelListener {
	final UnavailableProductsDialog dialog;
	
	UnavailableProductsCancelListener(final UnavailableProductsDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onCancel(DialogInterface paramDialogInterface) {
		if (this.dialog.callback != null) {
			this.dialog.callback.onDismissRequested(this.dialog);
			this.dialog.callback = null;
		}
	}
}
