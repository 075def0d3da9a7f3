/*
 * Passes a boolean change notice to the main activity: true makes the settings fragment refresh
 * its cards, and false does nothing.
 */
package com.jalnovex.dictionary.french.flashcard.ui;

import com.jalnovex.dictionary.french.BooleanCallback;

final class MainActivityCallback implements BooleanCallback {

    final FCMainActivity fcmainactivity;

	MainActivityCallback(FCMainActivity fcmainactivity){
		this.fcmainactivity = fcmainactivity;
	}
	@Override
	public final void onChanged(boolean reset) {
		if (reset){
			fcmainactivity.settingsFragment.refreshCards();
		}
	}

}
