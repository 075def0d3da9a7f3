/*
 * Runnable that captures an activity and a flag, and on run passes both to
 * ActionBarHelper.setActionBarEnabled.
 */
package com.torvibex;

import com.torvibex.helpers.ActionBarHelper;

final class ActivityStateRunnable implements Runnable {
	final ActionBarActivity activity;
	final boolean enabled;

	ActivityStateRunnable(ActionBarActivity activity1, boolean flag) {
		activity = activity1;
		enabled = flag;
	}

	@Override
	public final void run() {
		ActionBarHelper.setActionBarEnabled(activity, enabled);
	}
}
