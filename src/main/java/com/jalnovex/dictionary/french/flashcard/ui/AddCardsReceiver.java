/*
 * Keeps the add-cards select-all icon in step with the box: each received broadcast re-reads
 * isComplete() and passes its negation to setSelectAllIcon.
 */
package com.jalnovex.dictionary.french.flashcard.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AddCardsReceiver extends BroadcastReceiver {
    final AddCardsController owner;

    AddCardsReceiver(AddCardsController addZcardscontroller) {
        owner = addZcardscontroller;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        AddCardsController.setSelectAllIcon(owner.selectAllView, !owner.cardBox.isComplete());
    }
}
