/*
 * Dialog button listener that opens the manage-dictionaries screen through NavigationHelper when
 * the positive button is pressed; every other button does nothing.
 */
package com.torvibex;

import com.jalnovex.dictionary.french.AnalyticsEvent;
import com.jalnovex.dictionary.french.NavigationHelper;
import com.jalnovex.dictionary.french.downloaddialogs.CommonDialog;
import com.jalnovex.dictionary.french.downloaddialogs.DialogButton;
import com.jalnovex.dictionary.french.downloaddialogs.DialogButtonListener;

final class ManageDictionariesListener implements DialogButtonListener {
	final ActionBarActivity activity;

	ManageDictionariesListener(ActionBarActivity activity1) {
		activity = activity1;
	}

	@Override
	public final void onButtonClick(CommonDialog dialog, DialogButton button) {
		// Only POSITIVE navigates; the analytics event names the action passed along.
		switch (button) {
			case POSITIVE:
				NavigationHelper.navigateOrDefer(null, activity, AnalyticsEvent.MY_DICTIONARIES_MANAGE, null);
				break;
			default:
				break;
		}
	}
}
