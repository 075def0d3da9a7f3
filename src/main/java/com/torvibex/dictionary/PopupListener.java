/*
 * Lets a TramAdapter close its host and hand over help popups.
 */
package com.torvibex.dictionary;

public interface PopupListener {

	void close();

	void setPopup(HelpPopup helpPopup);
}
