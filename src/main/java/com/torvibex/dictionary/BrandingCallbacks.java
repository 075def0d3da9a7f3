package com.torvibex.dictionary;

import com.evrivo.branding.BrandingConfig;
import com.evrivo.branding.menu.MenuCallback;
import com.evrivo.branding.menu.MenuTitles;
import com.evrivo.core.WordItem;
import com.evrivo.core.util.ArticleActions;

final class BrandingCallbacks implements MenuCallback {
	
	final TranslationFragment fragment;
	
	BrandingCallbacks( TranslationFragment fragment ) {
		this.fragment = fragment;
	}

	/**
	 * Runs the branded article action on the current word (keyed by the product), then invalidates
	 * the menu so its items reflect any change.
	 */
	@Override
	public final void onSelected() {
	    WordItem word = fragment.getSearchWord();
	    ArticleActions.run(fragment.getActivity(), LaunchApplication.getCurrentProduct().id, word == null ? null : word.getWord(),
	            BrandingConfig.getInstance().getArticleActionOption());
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
