/*
 * Turns a click on a custom view into an options-menu selection. It wraps the view's id in an
 * ActionMenuItem and passes it to the fragment's onOptionsItemSelected, ignoring views that are
 * not clickable.
 */
package com.torvibex.dictionary;

import android.support.v7.view.menu.ActionMenuItem;
import android.view.View;

final class OptionsItemClickListener implements View.OnClickListener {
	
	final TranslationFragment fragment;
	
	OptionsItemClickListener( TranslationFragment fragment ) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick( View view ) {
	    if ( view.isClickable() ) {
	        fragment.onOptionsItemSelected(new ActionMenuItem( fragment.activity, 0, view.getId(), 0, 0, null));
	    }
	}
}
