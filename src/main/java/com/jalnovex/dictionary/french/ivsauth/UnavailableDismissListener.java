/*
 * On dismiss, notifies the dialog's listener if one is set. After a cancel the cancel handler has
 * already cleared it, so the listener hears only once.
 */
package com.jalnovex.dictionary.french.ivsauth;

import android.content.DialogInterface;

final class UnavailableDismissListener implements DialogInterface.OnDismissListener {
	final UnavailableProductDialog dialog;

	UnavailableDismissListener(UnavailableProductDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		if (this.dialog.listener != null) {
			this.dialog.listener.onProductDialogDismissed(this.dialog);
		}
	}
}
