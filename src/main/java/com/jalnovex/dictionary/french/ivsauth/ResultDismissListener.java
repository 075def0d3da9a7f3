/*
 * Runs the callback on every dismiss, including a dismiss from OK. After a cancel the callback is
 * already cleared, so it is skipped.
 */
package com.jalnovex.dictionary.french.ivsauth;

import android.content.DialogInterface;

final class ResultDismissListener implements DialogInterface.OnDismissListener {
	final ResultDialog dialog;
	
	ResultDismissListener(final ResultDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onDismiss(DialogInterface paramDialogInterface) {
		if (this.dialog.callback != null) {
			this.dialog.callback.onResult(this.dialog);
		}
	}
}
