/*
 * Runnable that, when run, calls the static ActionBarActivity.processDeferredRunnables; the stored
 * activity is held but not passed to that call.
 */
package com.torvibex;

final class ActionBarDeferredRunnable implements Runnable
{
	final ActionBarActivity activity;
	
	ActionBarDeferredRunnable(ActionBarActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public final void run()
	{
		ActionBarActivity.processDeferredRunnables();
	}
}
