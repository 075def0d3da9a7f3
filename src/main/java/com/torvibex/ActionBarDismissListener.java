/*
 * Handles dismissal of an unavailable-product dialog. It clears the activity's current dialog
 * reference only when that dialog is the one dismissed, then always calls restoreDictionaryOnBack.
 */
package com.torvibex;

import com.jalnovex.dictionary.french.ivsauth.UnavailableProductDialog;
import com.jalnovex.dictionary.french.ivsauth.UnavailableProductListener;

final class ActionBarDismissListener implements UnavailableProductListener
{
	final ActionBarActivity activity;
	
	ActionBarDismissListener(ActionBarActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onProductDialogDismissed(UnavailableProductDialog dialog)
	{
		// Identity check: dismissing an older dialog must not clear a newer dialog already stored
		// in activity.dialog.
		if(activity.dialog == dialog)
			ActionBarActivity.clearDialog(activity);
		
		activity.restoreDictionaryOnBack();
	}
}
