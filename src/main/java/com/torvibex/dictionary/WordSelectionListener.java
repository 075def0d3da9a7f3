package com.torvibex.dictionary;

import com.evrivo.branding.dialog.CrossRefCallback;
import com.evrivo.core.WordItem;
import com.evrivo.translation.NavigationTarget;
import com.evrivo.translation.NavigationTargetType;

final class WordSelectionListener implements CrossRefCallback {
	
	final TranslationFragment fragment;
	
	WordSelectionListener( TranslationFragment fragment ) {
		this.fragment = fragment;
	}

	@Override
	public final void onCrossReference( WordItem item ) {
	    fragment.translation.getNavigator().navigate(new NavigationTarget(NavigationTargetType.ARTICLE, item.getListIndex(), item.getWordIndex(), null));
	}
}
