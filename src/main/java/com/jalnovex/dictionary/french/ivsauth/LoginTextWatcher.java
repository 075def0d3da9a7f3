/*
 * One watcher is attached to both fields. After any edit it hides each field's error hint once
 * that field has content.
 */
package com.jalnovex.dictionary.french.ivsauth;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.jalnovex.dictionary.french.R;

final class LoginTextWatcher implements TextWatcher {
	final LoginDialog loginDialog;
	final EditText loginField;
	final View dialogView;
	final EditText passwordField;

    LoginTextWatcher(final LoginDialog loginDialog, final EditText loginField, final View dialogView, final EditText passwordField) {
		this.loginDialog = loginDialog;
		this.loginField = loginField;
		this.dialogView = dialogView;
		this.passwordField = passwordField;
	}
	
	@Override
	public void afterTextChanged(Editable paramEditable) {
		// Trimmed as in the submit check, so a login of only spaces keeps its hint. The password
		// is not trimmed, so a single space hides the password hint.
		if (this.loginField.getText().toString().trim().length() > 0) {
			this.dialogView.findViewById(R.id.login_error).setVisibility(View.GONE);
		}
        if (this.passwordField.getText().toString().length() > 0) {
			this.dialogView.findViewById(R.id.password_error).setVisibility(View.GONE);
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
		
	}
	
	@Override
	public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
	
	}
}
