package com.jalnovex.dictionary.french.ivsauth;

import android.content.DialogInterface;

/**
 * On back this runs the dialog's callback and then clears it. Android follows a cancel with a
 * dismiss, and the cleared field stops ResultDismissListener from running the callback a second
 * time.
 */
final class ResultCancelListener implements DialogInterface.OnCancelListener {
	final ResultDialog dialog;
	
	ResultCancelListener(final ResultDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onCancel(DialogInterface paramDialogInterface) {
		if (this.dialog.callback != null) {
			this.dialog.callback.onResult(this.dialog);
			this.dialog.callback = null;
		}
	}
}
