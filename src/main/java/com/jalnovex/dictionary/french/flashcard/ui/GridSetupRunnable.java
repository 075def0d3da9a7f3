/*
 * Finishes add-cards setup after the controller's delay. It creates an ADD_CARDS-mode
 * CardArrayAdapter over the controller's cards and renderer and sets it on the grid. Only then
 * does it register the controller's receiver for FC_HOLDER_ITEM_CLICK_BROADCAST, which release
 * later unregisters.
 */
package com.jalnovex.dictionary.french.flashcard.ui;

import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.GridView;

import com.jalnovex.dictionary.french.flashcard.ui.adapter.CardArrayAdapter;

final class GridSetupRunnable implements Runnable {

    final AddCardsController owner;
    final GridView gridView;

    GridSetupRunnable(AddCardsController fcaddcardscontroller, GridView gridview) {
        owner = fcaddcardscontroller;
        gridView = gridview;
    }

    @Override
    public final void run() {
        owner.adapter = new CardArrayAdapter(owner.fragment.getActivity(), gridView, owner.cards, FlashCardMode.ADD_CARDS, owner.webViewHelper);
        gridView.setAdapter(owner.adapter);
        LocalBroadcastManager.getInstance(owner.fragment.getActivity()).registerReceiver(owner.receiver, new IntentFilter("FC_HOLDER_ITEM_CLICK_BROADCAST"));
    }
}
