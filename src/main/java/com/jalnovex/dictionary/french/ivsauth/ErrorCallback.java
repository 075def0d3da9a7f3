/*
 * When the generic error result dialog closes, this shows the login dialog again for another
 * attempt.
 */
package com.jalnovex.dictionary.french.ivsauth;

final class ErrorCallback implements ResultCallback {
	final LoginTask task;

    ErrorCallback(final LoginTask task) {
		this.task = task;
	}
	
	@Override
	public void onResult(ResultDialog paramResultDialog) {
		this.task.loginDialog.show();
	}
}
