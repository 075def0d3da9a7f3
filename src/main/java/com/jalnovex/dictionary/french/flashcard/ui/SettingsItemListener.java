/*
 * Handles two kinds of taps in the flashcard box list: an index tap passes the CardBox at that
 * index to the fragment's cardSelectListener, and a row tap toggles whether the box is enabled,
 * then refreshes that row and the select-all menu item.
 */
package com.jalnovex.dictionary.french.flashcard.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalnovex.dictionary.french.flashcard.model.CardBox;
import com.jalnovex.dictionary.french.flashcard.ui.adapter.CardBaseAdapter;
import com.jalnovex.dictionary.french.flashcard.ui.adapter.IndexClickListener;

public final class SettingsItemListener
        implements android.widget.AdapterView.OnItemClickListener, IndexClickListener
{
    final FCSettingsFragment settingsFragment;

    protected SettingsItemListener(FCSettingsFragment fcsettingsfragment)
    {
        super();
        settingsFragment = fcsettingsfragment;
    }

    public final void onItemSelected(Integer integer)
    {
        // Nothing happens when no select listener is set.
        if(settingsFragment.cardSelectListener != null)
            settingsFragment.cardSelectListener.onCardSelected((CardBox)settingsFragment.cards.get(integer));
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        CardBox cardbox = (CardBox)settingsFragment.cards.get(i);
        cardbox.toggleEnabled();
        // Adapter positions map to child views by subtracting the first visible position; for
        // example, position 12 with 10 first visible gives child 2.
        CardBaseAdapter cardbaseadapter = settingsFragment.adapter;
        ListView listview = settingsFragment.listView;
        // Rebind the visible row so it shows the toggled state
        cardbaseadapter.getView(i, listview.getChildAt(i - listview.getFirstVisiblePosition()), listview);
        boolean flag;
        // The flag is true while the store has more boxes than active ones, for example 5 boxes
        // with 4 active.
        if(settingsFragment.flashcards.getBoxes().size() != settingsFragment.flashcards.countActiveBoxes())
            flag = true;
        else
            flag = false;
        FCSettingsFragment.updateSelectAllItem(settingsFragment.selectAllMenuItem, flag);
    }
}
