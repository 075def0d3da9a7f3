package com.torvibex.dictionary;

import android.view.View;

final class ClearClickListener implements View.OnClickListener {
	
	final TranslationFragment fragment;
	
	ClearClickListener( TranslationFragment fragment ) {
		this.fragment = fragment;
	}

    @Override
    public final void onClick( View view ) {
    	// Stops the translation first, then closes the popup (a null article closes it).
    	fragment.stopTranslation();
    	fragment.showPopup(null, null, null);
    }
}
