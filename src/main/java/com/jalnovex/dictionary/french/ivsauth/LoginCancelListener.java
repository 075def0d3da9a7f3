/*
 * Cancel button handler: cancels the login dialog, which has the same effect as the back key
 * because the dialog is cancelable.
 */
package com.jalnovex.dictionary.french.ivsauth;

import android.view.View;

final class LoginCancelListener implements View.OnClickListener {
	final LoginDialog loginDialog;
	
	LoginCancelListener(final LoginDialog loginDialog) {
		this.loginDialog = loginDialog;
	}
	
	@Override
	public void onClick(View paramView) {
		this.loginDialog.cancel();
	}
}
