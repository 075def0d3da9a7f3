/*
 * Starts restoring purchases for the fragment's activity on click, with a false flag. The
 * DialogCompletionCallback it passes refreshes the demo state if restoring fails.
 */
package com.torvibex.dictionary;

import android.view.View;

import com.jalnovex.dictionary.french.AppUtils;

final class ShowDialogClickListener implements View.OnClickListener {
	
	final TranslationFragment fragment;
	
	ShowDialogClickListener( TranslationFragment fragment ) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick( View view  ) {
	    AppUtils.restorePurchases( fragment.activity, false, new DialogCompletionCallback(this) );
	}
}
