/*
 * On cancel, notifies the dialog's listener and then clears it. A cancel is followed by a dismiss,
 * so the dismiss handler then finds no listener.
 */
package com.jalnovex.dictionary.french.ivsauth;

import android.content.DialogInterface;

final class UnavailableCancelListener implements DialogInterface.OnCancelListener {
	final UnavailableProductDialog dialog;

	UnavailableCancelListener(UnavailableProductDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		if (this.dialog.listener != null) {
			this.dialog.listener.onProductDialogDismissed(this.dialog);
			this.dialog.listener = null;
		}
	}
}
