/*
 * Display mode shared by the settings fragment and its adapter: a plain list, or contextual
 * action-bar selection.
 */
package com.jalnovex.dictionary.french.flashcard.ui;

public enum SelectionMode
{
    NORMAL, ACTIONB_CONTEXTUAL_SELECTION;

}
