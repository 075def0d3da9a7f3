/*
 * Sorts CardBox items by name, using the collation of the dictionary behind the fragment's
 * flashcards store.
 */
package com.jalnovex.dictionary.french.flashcard.ui;

import java.util.Comparator;

import com.jalnovex.dictionary.french.flashcard.model.CardBox;

final class ItemComparator
        implements Comparator
{
    final FCSettingsFragment settingsFragment;

    ItemComparator(FCSettingsFragment fcsettingsfragment)
    {
        super();
        settingsFragment = fcsettingsfragment;
    }

    public final int compare(Object obj, Object obj1)
    {
        CardBox cardbox = (CardBox)obj;
        CardBox cardbox1 = (CardBox)obj1;
        // The store is read at each comparison, so a store replaced by SettingsReloadReceiver is
        // used at once; any object that is not a CardBox throws ClassCastException.
        return settingsFragment.flashcards.getDictionary().compareWithCollation(cardbox.getName(), cardbox1.getName());
    }
}
