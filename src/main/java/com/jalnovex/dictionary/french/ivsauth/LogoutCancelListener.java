/*
 * No button handler: cancels the logout dialog and leaves the stored account and products
 * unchanged.
 */
package com.jalnovex.dictionary.french.ivsauth;

import android.view.View;

final class LogoutCancelListener implements View.OnClickListener {
	final LogoutDialog dialog;
	
	LogoutCancelListener(final LogoutDialog paramLogoutDialog) {
		this.dialog = paramLogoutDialog;
	}
	
	@Override
	public final void onClick(View paramView) {
		this.dialog.cancel();
	}
}
