/*
 * Handles the keyboard's Next key on the login field.
 */
package com.jalnovex.dictionary.french.ivsauth;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

final class LoginNextActionListener implements TextView.OnEditorActionListener {
	final LoginDialog loginDialog;
	final EditText loginField;
	final View okButton;

    LoginNextActionListener(final LoginDialog loginDialog, final EditText loginField, final View okButton) {
		this.loginDialog = loginDialog;
		this.loginField = loginField;
		this.okButton = okButton;
	}
	
	@Override
	public boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent) {
		// 5 is IME_ACTION_NEXT. OK is pressed only when the trimmed login is empty; that shows the
		// login hint, and returning true consumes the key. In every other case false is returned,
		// so the default Next behaviour moves focus on.
		return ((paramInt == 5) && (this.loginField.getText().toString().trim().length() == 0) && (this.okButton.performClick()));
	}
}
