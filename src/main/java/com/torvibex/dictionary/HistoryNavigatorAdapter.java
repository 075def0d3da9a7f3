/*
 * Connects the navigation bar's arrows to the fragment's translator by delegating goBack and
 * goForward to it unchanged.
 */
package com.torvibex.dictionary;

final class HistoryNavigatorAdapter implements NavigationListener {
	
	final TranslationFragment fragment;
	
	HistoryNavigatorAdapter( TranslationFragment fragment ) {
		this.fragment = fragment;
	}

	@Override
	public final void goBack() {
	    fragment.translator.goBack();
	}

	@Override
	public final void goForward() {
	    fragment.translator.goForward();
	}
}
