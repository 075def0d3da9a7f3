package com.torvibex.dictionary;

import com.evrivo.branding.BrandingConfig;
import com.evrivo.branding.menu.MenuCallback;
import com.evrivo.branding.menu.MenuTitles;
import com.evrivo.core.util.ArticleActions;

final class BrandingCallbacks implements MenuCallback {
	
	final TranslationFragment fragment;
	
	BrandingCallbacks( TranslationFragment fragment ) {
		this.fragment = fragment;
	}

	/**
	 * Runs the branded article action on the current word, then invalidates the menu so its items
	 * reflect any change.
	 */
	@Override
	public final void onSelected() {
	    ArticleActions.run(fragment.getActivity(), fragment.dictionaryKey, fragment.currentWordKey(), BrandingConfig.getInstance().getArticleActionOption());
	    fragment.activity.supportInvalidateOptionsMenu();
	}

	/**
	 * The title comes from the shared menu titles, not from this fragment.
	 */
	@Override
	public final String getTitle() {
	    return MenuTitles.getTitle();
	}
}
