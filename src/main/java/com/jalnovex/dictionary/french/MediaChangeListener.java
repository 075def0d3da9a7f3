package com.jalnovex.dictionary.french;

/**
 * Called on the main thread, once per matching broadcast.
 */
public interface MediaChangeListener {
	/**
	 * Triggers on media mount, removal or unmount
	 */

	void onMediaChanged();
}
