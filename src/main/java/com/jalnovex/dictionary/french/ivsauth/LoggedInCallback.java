/*
 * After the first-purchase welcome dialog closes, this sends the user to the manage-dictionaries
 * screen of the activity that ran the login.
 */
package com.jalnovex.dictionary.french.ivsauth;

import com.jalnovex.dictionary.french.AnalyticsEvent;
import com.jalnovex.dictionary.french.NavigationHelper;

final class LoggedInCallback implements ResultCallback {
	final LoginTask task;
	
	LoggedInCallback(final LoginTask task) {
		this.task = task;
	}
	
	@Override
	public void onResult(ResultDialog paramResultDialog) {
		NavigationHelper.navigateTo(this.task.activity, AnalyticsEvent.MY_DICTIONARIES_MANAGE);
	}
}
