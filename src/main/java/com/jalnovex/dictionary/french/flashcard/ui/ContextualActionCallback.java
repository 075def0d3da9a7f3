/*
 * Drives the list's multi-choice action bar: it inflates the delete and select-all menu, keeps the
 * title showing the checked count, and switches the fragment and its adapter between NORMAL and
 * contextual selection. It stores the ActionMode on the fragment while the mode is open and clears
 * it when the mode ends.
 */
package com.jalnovex.dictionary.french.flashcard.ui;

import android.annotation.TargetApi;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;

import com.jalnovex.dictionary.french.R;
import com.evrivo.branding.BrandingConfig;

@TargetApi(11)
final class ContextualActionCallback implements AbsListView.MultiChoiceModeListener
{
    private Menu menu;
    final FCSettingsFragment settingsFragment;

    private ContextualActionCallback(FCSettingsFragment fcsettingsfragment)
    {
        super();
        settingsFragment = fcsettingsfragment;
    }

    /**
     * The unused byte parameter only gives package code access to the private constructor.
     */
    ContextualActionCallback(FCSettingsFragment fcsettingsfragment, byte byte0)
    {
        this(fcsettingsfragment);
    }

    /**
     * Title is the localized delete label, then ": " and the count; with 3 rows checked it ends in
     * ": 3".
     */
    @TargetApi(11)
    private void updateTitle(ActionMode actionmode, int i)
    {
        actionmode.setTitle((new StringBuilder()).append(settingsFragment.getString(R.string.flashcard_ab_delete)).append(": ").append(String.valueOf(i)).toString());
    }

    @TargetApi(11)
    public final boolean onActionItemClicked(ActionMode actionmode, MenuItem menuitem)
    {
        // Every item reports true, so the menu click is treated as handled even for ids not listed
        // here.
        switch(menuitem.getItemId())
        {
        case R.id.delete:
            // Deletion runs only after BrandingConfig's confirmation, through DeleteItemsRunnable,
            // which also finishes this mode.
            BrandingConfig.getInstance().confirmDeletion(settingsFragment.getActivity(), new DeleteItemsRunnable(this, actionmode));
            break;

        case R.id.select_all:
            // When every row is already checked, pressing select-all finishes the mode instead of
            // checking rows again.
            if(settingsFragment.listView.getCount() == settingsFragment.listView.getCheckedItemCount())
            {
                actionmode.finish();
                break;
            }
            for(int i = 0; i < settingsFragment.listView.getCount(); i++)
                if(!settingsFragment.listView.isItemChecked(i))
                    settingsFragment.listView.setItemChecked(i, true);

            break;
        }
        return true;
    }

    /**
     * The menu is kept so that later check changes can update the select-all item; the flag is
     * true while some rows are unchecked, for example 3 of 5 checked.
     */
    @TargetApi(11)
    public final boolean onCreateActionMode(ActionMode actionmode, Menu menu1)
    {
        settingsFragment.actionMode = actionmode;
        menu = menu1;
        settingsFragment.getActivity().getMenuInflater().inflate(R.menu.flashcard_settings_contextual_action_bar, menu1);
        int i = settingsFragment.listView.getCheckedItemCount();
        updateTitle(actionmode, i);
        settingsFragment.adapter.setDisplayMode(SelectionMode.ACTIONB_CONTEXTUAL_SELECTION);
        MenuItem menuitem = menu1.findItem(R.id.select_all);
        boolean flag;
        if(settingsFragment.listView.getCount() != i)
            flag = true;
        else
            flag = false;
        FCSettingsFragment.updateSelectAllItem(menuitem, flag);
        return true;
    }

    public final void onDestroyActionMode(ActionMode actionmode)
    {
        // Ending the mode clears the stored ActionMode and returns both the adapter and the
        // fragment to NORMAL; notifyDataSetChanged then redraws the rows in that mode.
        settingsFragment.actionMode = null;
        settingsFragment.adapter.setDisplayMode(SelectionMode.NORMAL);
        settingsFragment.setMode(SelectionMode.NORMAL);
        settingsFragment.adapter.notifyDataSetChanged();
    }

    @TargetApi(11)
    public final void onItemCheckedStateChanged(ActionMode actionmode, int i, long l, boolean flag)
    {
        // The position and id passed in are ignored; the title is rebuilt from the list's current
        // checked count.
        i = settingsFragment.listView.getCheckedItemCount();
        updateTitle(actionmode, i);
        // The menu is null until onCreateActionMode has run, so the select-all update is skipped
        // before then.
        if(menu != null)
        {
            MenuItem menuitem = menu.findItem(R.id.select_all);
            boolean flag1;
            if(settingsFragment.listView.getCount() != i)
                flag1 = true;
            else
                flag1 = false;
            FCSettingsFragment.updateSelectAllItem(menuitem, flag1);
        }
    }

    public final boolean onPrepareActionMode(ActionMode actionmode, Menu menu1)
    {
        // Both the adapter and the fragment enter contextual selection, then the rows are redrawn.
        settingsFragment.adapter.setDisplayMode(SelectionMode.ACTIONB_CONTEXTUAL_SELECTION);
        settingsFragment.setMode(SelectionMode.ACTIONB_CONTEXTUAL_SELECTION);
        settingsFragment.adapter.notifyDataSetChanged();
        return true;
    }
}
