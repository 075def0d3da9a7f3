/*
 * Tells CardArrayAdapter which screen it serves: adding cards or detail settings.
 */
package com.jalnovex.dictionary.french.flashcard.ui;

public enum FlashCardMode {
	ADD_CARDS,
	DETAIL_SETTINGS
}
