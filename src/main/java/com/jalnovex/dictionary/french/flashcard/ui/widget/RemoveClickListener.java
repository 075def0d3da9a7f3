/*
 * Asks for confirmation before removing a card: clicking the remove icon shows a yes/no dialog
 * tagged REMOVE_CARD_DIALOG that carries the bound card, and does nothing once the activity is
 * gone.
 */
package com.jalnovex.dictionary.french.flashcard.ui.widget;

import android.app.Activity;
import android.view.View;

import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.downloaddialogs.CommonDialog;
import com.torvibex.dictionary.LaunchApplication;

final class RemoveClickListener implements View.OnClickListener
{

    final FlashcardView owner;

    RemoveClickListener(FlashcardView flashCardHolder)
    {
        owner = flashCardHolder;
    }

    public final void onClick(View view)
    {
        if(owner.activityRef.get() != null)
        {
            CommonDialog commondialog = CommonDialog.createYesNo((Activity)owner.activityRef.get(), LaunchApplication.getAppResources().getString(R.string.flashcard_details_remove));
            // The card goes with the dialog as its tag, so the answer can be matched to this card.
            commondialog.setTag(owner.card);
            commondialog.showWithTag("REMOVE_CARD_DIALOG");
        }
    }
}
