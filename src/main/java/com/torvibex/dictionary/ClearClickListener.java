package com.torvibex.dictionary;

import android.view.View;

final class ClearClickListener implements View.OnClickListener {
	
	final TranslationFragment fragment;
	
	ClearClickListener( TranslationFragment fragment ) {
		this.fragment = fragment;
	}

    @Override
    public final void onClick( View view ) {
    	// Clears the selection first, then closes the popup (a null article closes it).
    	fragment.clearSelection();
    	fragment.showPopup(null, null, null);
    }
}
