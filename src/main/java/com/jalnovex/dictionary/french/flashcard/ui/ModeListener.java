/*
 * Listener that is told when the data changes and when the list's SelectionMode changes.
 */
package com.jalnovex.dictionary.french.flashcard.ui;

public interface ModeListener
{

    public abstract void onDataChanged();

    public abstract void onModeChanged(SelectionMode selectionmode);
}
