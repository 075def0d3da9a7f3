package com.torvibex.dictionary;

import com.evrivo.widget.TabButton;

/**
 * Runnable that selects the active tabs.
 */
final class TabButtonRunner implements Runnable {

	/**
	 * Tab buttons are read from this fragment each time the runnable runs.
	 */
	final WordsFragmentDictionary dictionary;

	TabButtonRunner(WordsFragmentDictionary dictionary) {
		this.dictionary = dictionary;
	}

	/**
	 * Selects every tab button that is active.
	 */
	@Override
	public final void run() {
		// If tabButtons is null, nothing happens. Every active button is selected in list order.
		if (dictionary.tabButtons != null) {
			for (TabButton button: dictionary.tabButtons) {
				if (button.isActive()) {
					dictionary.selectTab(button);
				}
			}
		}
	}
}
