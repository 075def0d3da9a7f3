/*
 * Runs an action for the owning DeleteClickListener and then updates the list. On success it
 * removes the item's view and clears the item views, and when no content children remain it clicks
 * the manage view's OK button. A SOUND base also detaches the sound manager's registry and
 * refreshes the session, and the options menu is invalidated last.
 */
package com.jalnovex.dictionary.french.downloaddialogs;

import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.catalog.BaseType;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.providers.DictionaryRegistry;

final class PostActionRunnable implements Runnable
{
    final DeleteClickListener owner;

    PostActionRunnable(DeleteClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        DeleteClickListener clickListener = owner;
        // A false result returns at once, leaving the views and the menu unchanged.
        if (!clickListener.listener.perform(clickListener.owner, clickListener.storage, owner.owner.toDestinations(owner.destinations, owner.destination), owner.base))
        {
            return;
        }
        owner.layout.removeView(owner.itemView);
        owner.owner.clearItemViews(owner.itemViews);
        // Counted after the removal, so removing the last entry gives 0.
        if (new ChildCountCallable(this).countChildViews() == 0)
        {
            owner.owner.manageView.findViewById(R.id.ok).performClick();
        }
        if (owner.base.getType() == BaseType.SOUND && LaunchApplication.getInstance().getSession() != null && LaunchApplication.getInstance().getSession().getSoundManager() != null)
        {
            LaunchApplication.getInstance().getSession().getSoundManager().setRegistry((DictionaryRegistry)null);
            LaunchApplication.getInstance().getSession().refresh();
        }
        owner.activity.invalidateOptionsMenu();
    }
}
