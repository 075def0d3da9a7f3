/*
 * Click listener whose onClick does nothing for any view.
 */
package com.torvibex.dictionary;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
	
	final TranslationFragment fragment;
	
	NoOpClickListener( TranslationFragment fragment ) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick( View view ) {}
}
