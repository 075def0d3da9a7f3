/*
 * When the progress dialog is cancelled, this interrupts the running login, closes the progress
 * dialog and shows the login dialog again.
 */
package com.jalnovex.dictionary.french.ivsauth;

import android.content.DialogInterface;

final class LoginProgressCancelListener implements DialogInterface.OnCancelListener {
	final LoginTask task;
	
	LoginProgressCancelListener(final LoginTask task) {
		this.task = task;
	}
	
	@Override
	public void onCancel(DialogInterface paramDialogInterface) {
		this.task.cancel(true);
		paramDialogInterface.dismiss();
		this.task.loginDialog.show();
	}
}
