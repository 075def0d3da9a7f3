/*
 * Result callback for a result dialog. It clears the activity's dialog reference when that dialog
 * is current, then calls restoreDictionary.
 */
package com.torvibex;

import com.jalnovex.dictionary.french.ivsauth.ResultDialog;
import com.jalnovex.dictionary.french.ivsauth.ResultCallback;

final class ActionBarResultListener implements ResultCallback
{
	final ActionBarActivity activity;
	
	ActionBarResultListener(ActionBarActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onResult(ResultDialog dialog)
	{
		// Comparison by identity keeps a result from a stale dialog from wiping a newer dialog
		// reference.
		if(activity.dialog == dialog)
			ActionBarActivity.clearDialog(activity);
		
		activity.restoreDictionary();
	}
}
