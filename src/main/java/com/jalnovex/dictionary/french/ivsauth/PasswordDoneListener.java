/*
 * Lets the keyboard's Done key on the password field submit the dialog.
 */
package com.jalnovex.dictionary.french.ivsauth;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

final class PasswordDoneListener implements TextView.OnEditorActionListener {
	final LoginDialog loginDialog;
	final View okButton;

    PasswordDoneListener(final LoginDialog loginDialog, final View okButton) {
		this.loginDialog = loginDialog;
		this.okButton = okButton;
	}
	
	@Override
	public boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent) {
		// 6 is IME_ACTION_DONE. The OK click runs validation and the login, and performClick
		// returns true because OK has a listener, so the key is consumed.
		return ((paramInt == 6) && (this.okButton.performClick()));
	}
}
