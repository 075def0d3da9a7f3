/*
 * When the bad-credentials result dialog closes, this shows the login dialog again so the user can
 * retry.
 */
package com.jalnovex.dictionary.french.ivsauth;

final class BadCredentialsCallback implements ResultCallback {
	final LoginTask task;
	
	BadCredentialsCallback(final LoginTask task) {
		this.task = task;
	}
	
	@Override
	public void onResult(ResultDialog paramResultDialog) {
		this.task.loginDialog.show();
	}
}
