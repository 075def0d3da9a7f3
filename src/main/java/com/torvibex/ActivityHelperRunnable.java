/*
 * Runnable that asks ActionBarHelper to refresh the given activity's action bar, so the refresh
 * can be posted for later.
 */
package com.torvibex;

import com.torvibex.helpers.ActionBarHelper;

final class ActivityHelperRunnable implements Runnable
{
	final ActionBarActivity activity;
	
	ActivityHelperRunnable(ActionBarActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public final void run()
	{
		ActionBarHelper.refreshActionBar(activity);
	}
}
