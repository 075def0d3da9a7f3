/*
 * Follows a cross-reference by sending the fragment's translator navigator an ARTICLE event. The
 * event is built from the item's list index and index, with null as its last argument.
 */
package com.torvibex.dictionary;

import com.evrivo.branding.dialog.CrossRefCallback;
import com.evrivo.core.WordItem;
import com.evrivo.translation.TranslationEvent;
import com.evrivo.translation.TranslationEventType;

final class WordSelectionListener implements CrossRefCallback {
	
	final TranslationFragment fragment;
	
	WordSelectionListener( TranslationFragment fragment ) {
		this.fragment = fragment;
	}

	@Override
	public final void onCrossReference( WordItem item ) {
	    fragment.translator.getNavigator().navigate(new TranslationEvent(TranslationEventType.ARTICLE, item.getListIndex(), item.getIndex(), null));
	}
}
