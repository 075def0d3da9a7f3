/*
 * Starts a purchase of LaunchApplication's current product on click. The fragment's host activity
 * must be an ActionBarActivity, or the cast throws ClassCastException.
 */
package com.torvibex.dictionary;

import android.view.View;

import com.torvibex.ActionBarActivity;
import com.evrivo.core.CoreUtils;

final class PrimaryLaunchClickListener implements View.OnClickListener {
	
	final TranslationFragment fragment;
	
	PrimaryLaunchClickListener( TranslationFragment fragment ) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick( View v ) {
	    CoreUtils.buyProduct( (ActionBarActivity) fragment.getActivity(), LaunchApplication.getCurrentProduct() );
	}
}
