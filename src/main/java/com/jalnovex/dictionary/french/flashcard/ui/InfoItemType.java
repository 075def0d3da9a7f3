/*
 * Kinds of info entry: a plain description or one of three action buttons.
 */
package com.jalnovex.dictionary.french.flashcard.ui;

public enum InfoItemType {
    DESCRIPTION, BUTTON_START_TEST, BUTTON_DELETE_ALL, BUTTON_OPEN_SETTINGS
}
