/*
 * Runnable that re-runs checkDictionaries later, but only while the activity is not finishing and
 * has no dialog set.
 */
package com.torvibex;

final class ActivityRecheckRunnable implements Runnable
{
	final ActionBarActivity activity;
	
	ActivityRecheckRunnable(ActionBarActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public final void run()
	{
		// Skipping while a dialog is set or the activity is finishing keeps the check off a
		// closing or busy screen.
		if(!activity.isFinishing() && activity.dialog == null)
			activity.checkDictionaries();
	}
}
