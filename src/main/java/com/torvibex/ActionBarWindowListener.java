/*
 * Handles a dismiss request from the unavailable-products dialog by clearing the matching dialog
 * reference and then calling restoreDictionaryOnBack.
 */
package com.torvibex;

import com.jalnovex.dictionary.french.ivsauth.DialogDismissCallback;
import com.jalnovex.dictionary.french.ivsauth.UnavailableProductsDialog;

final class ActionBarWindowListener implements DialogDismissCallback
{
	final ActionBarActivity activity;
	
	ActionBarWindowListener(ActionBarActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onDismissRequested(UnavailableProductsDialog dialog)
	{
		// Clear only when the activity still points at this dialog; another dialog may have
		// replaced it.
		if(activity.dialog == dialog)
			ActionBarActivity.clearDialog(activity);
		
		activity.restoreDictionaryOnBack();
	}
}
