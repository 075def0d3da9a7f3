/*
 * Shows the word item of a tab the user selected in the fragment's translator.
 */
package com.torvibex.dictionary;

final class TabSelectionListener implements OnTabSelectedListener {
	
	final TranslationFragment fragment;
	
	TabSelectionListener( TranslationFragment fragment ) {
		this.fragment = fragment;
	}

    @Override
    public final void onTabSelected( TabHolder tab ) {
    	fragment.translator.show( tab.content.item );
    }
}
