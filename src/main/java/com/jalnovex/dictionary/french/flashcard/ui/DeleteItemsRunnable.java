/*
 * Confirmed delete step for the contextual action bar: it removes the checked boxes from the
 * store, saves, refreshes the list, closes the action mode and updates the select-all item.
 */
package com.jalnovex.dictionary.french.flashcard.ui;

import android.view.ActionMode;
import android.view.MenuItem;
import android.widget.ListView;

import com.jalnovex.dictionary.french.flashcard.CardBoxStore;
import com.jalnovex.dictionary.french.flashcard.ui.adapter.CardBaseAdapter;

final class DeleteItemsRunnable
        implements Runnable
{
    final ContextualActionCallback callback;
    final ActionMode actionMode;

    DeleteItemsRunnable(ContextualActionCallback contextualactioncallback, ActionMode actionmode)
    {
        super();
        callback = contextualactioncallback;
        actionMode = actionmode;
    }

    public final void run()
    {
        CardBoxStore cardboxstore = callback.settingsFragment.flashcards;
        CardBaseAdapter cardbaseadapter = callback.settingsFragment.adapter;
        // The checked ids are read while the action mode is still open, then mapped by the adapter
        // to card ids for removal.
        long al[] = callback.settingsFragment.listView.getCheckedItemIds();
        cardboxstore.removeByIds(cardbaseadapter.getCardIds(al));
        // The store is saved before the refresh, so the list is rebuilt from the data as it is
        // after removal.
        cardboxstore.save();
        callback.settingsFragment.refreshCards();
        actionMode.finish();
        MenuItem menuitem = callback.settingsFragment.selectAllMenuItem;
        FCSettingsFragment fcsettingsfragment = callback.settingsFragment;
        ListView listview = callback.settingsFragment.listView;
        boolean flag;
        // After the refresh, the flag is true when at least one remaining card is not enabled.
        if(!FCSettingsFragment.allEnabled(((CardBaseAdapter)listview.getAdapter()).getCards()))
            flag = true;
        else
            flag = false;
        FCSettingsFragment.updateSelectAllItem(menuitem, flag);
    }
}
