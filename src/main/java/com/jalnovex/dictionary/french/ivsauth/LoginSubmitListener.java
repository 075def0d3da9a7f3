/*
 * Validates the typed credentials when OK is pressed. When both fields are filled and the network
 * is up, it starts a LoginTask; otherwise it shows a toast or the error hint of the empty field.
 */
package com.jalnovex.dictionary.french.ivsauth;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.jalnovex.dictionary.french.AppUtils;
import com.jalnovex.dictionary.french.R;
import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;

final class LoginSubmitListener implements View.OnClickListener {
	final LoginDialog loginDialog;
    final EditText loginField;
    final EditText passwordField;
    final ActionBarActivity activity;
    final View dialogView;

    LoginSubmitListener(final LoginDialog loginDialog, final EditText loginField, final EditText passwordField, final ActionBarActivity activity, final View dialogView) {
		this.loginDialog = loginDialog;
		this.loginField = loginField;
		this.passwordField = passwordField;
		this.activity = activity;
		this.dialogView = dialogView;
	}
	
	@Override
	public void onClick(View paramView) {
		// The login is trimmed but the password is not, so a password made only of spaces still
		// counts as entered.
		String username = this.loginField.getText().toString().trim();
		String password = this.passwordField.getText().toString();
		if (username.length() > 0 && password.length() > 0) {
			AppUtils.hideKeyboard(this.loginField);
			AppUtils.hideKeyboard(this.passwordField);
			// With no network only a toast is shown, and the login dialog stays open for a retry.
			if (!AppUtils.isNetworkAvailable()) {
				Toast.makeText(LaunchApplication.getInstance(), R.string.ivs_check_connection, Toast.LENGTH_SHORT).show();
			} else {
				AppUtils.executeParallel(new LoginTask(this.loginDialog, this.activity, username, password), new Void[0]);
			}
		} else if (username.length() == 0) {
			this.loginField.requestFocus();
			View localView1 = this.dialogView.findViewById(R.id.login_error);
			localView1.setVisibility(View.VISIBLE);
		} else if (password.length() == 0) {
			this.passwordField.requestFocus();
			View localView2 = this.dialogView.findViewById(R.id.password_error);
			localView2.setVisibility(View.VISIBLE);
		}
	}
}
