/*
 * Toggles a card's selection when its row is clicked, then announces the click with a local
 * broadcast that carries the card.
 */
package com.jalnovex.dictionary.french.flashcard.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

final class BroadcastClickListener implements View.OnClickListener
{
    final FlashcardView owner;

    BroadcastClickListener(FlashcardView flashCardHolder)
    {
        owner = flashCardHolder;
    }

    public final void onClick(View view)
    {
        // The toggle happens before the broadcast, so receivers see the new selection state.
        owner.setSelected(!owner.cardSelection.isEnabled());
        // The activity is held only weakly; once it is gone the selection still toggles, but no
        // broadcast is sent.
        if (owner.activityRef.get() != null)
        {
            Intent intent = new Intent("FC_HOLDER_ITEM_CLICK_BROADCAST");
            intent.putExtra("FC_HOLDER_ITEM", owner.card);
            LocalBroadcastManager.getInstance((Context)owner.activityRef.get()).sendBroadcast(intent);
        }
    }
}
