/*
 * Handles dismissal of an unavailable-product dialog by clearing the activity's dialog reference
 * when it matches, then calling finishIfCurrent on the activity.
 */
package com.torvibex;

import com.jalnovex.dictionary.french.ivsauth.UnavailableProductDialog;
import com.jalnovex.dictionary.french.ivsauth.UnavailableProductListener;

final class ActionBarFinishListener implements UnavailableProductListener
{
	final ActionBarActivity activity;
	
	ActionBarFinishListener(ActionBarActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onProductDialogDismissed(UnavailableProductDialog dialog)
	{
		// Only clear when the dismissed dialog is still the current one, so a newer dialog's
		// reference survives.
		if(activity.dialog == dialog)
			ActionBarActivity.clearDialog(activity);
		
		ActionBarActivity.finishIfCurrent(activity);
	}
}
