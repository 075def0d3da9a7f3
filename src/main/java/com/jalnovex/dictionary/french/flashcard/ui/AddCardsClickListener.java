/*
 * Handles the three buttons of the add-cards popup for an AddCardsController: info opens the
 * adding help dialog, select-all sets every card's enabled flag the same way, and done saves the
 * box and then dismisses the popup.
 */
package com.jalnovex.dictionary.french.flashcard.ui;

import android.view.View;

import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.flashcard.quiz.QuizCard;

import java.util.ArrayList;

final class AddCardsClickListener implements View.OnClickListener {
    final AddCardsController owner;

    AddCardsClickListener(AddCardsController addCardsController) {
        this.owner = addCardsController;
    }

    @Override
    public final void onClick(View view) {
        switch(view.getId()) {
        case R.id.info:
            FCAddingCardsActivity.showAddingInfoDialog(owner.fragment);
            break;

        case R.id.select_all:
            // Toggles every card; the icon shows "reset" once all cards are selected
            boolean reset = owner.cardBox.isComplete();
            // Example: if isComplete() returns true, every card gets setEnabled(false) and
            // setSelectAllIcon receives true, which shows ic_action_reset_all_dark.
            ArrayList cards = owner.cards;
            for (int k = 0; k < cards.size(); k++) {
                QuizCard card = (QuizCard) cards.get(k);
                card.getCard().setEnabled(!reset);
            }

            // The grid only redraws the changed enabled flags after this notification.
            owner.adapter.notifyDataSetChanged();
            AddCardsController.setSelectAllIcon(owner.selectAllView, reset);
            break;

        case R.id.done:
            owner.saveAndRefresh();
            owner.widget.dismiss();
            break;
        }
    }
}
