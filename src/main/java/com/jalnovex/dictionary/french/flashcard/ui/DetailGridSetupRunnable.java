/*
 * Deferred setup for the detail settings grid: builds a CardArrayAdapter from the fragment's
 * cards, launch mode and renderer, stores it in the fragment's adapter field, and attaches it to
 * the grid.
 */
package com.jalnovex.dictionary.french.flashcard.ui;

import android.widget.GridView;

import com.jalnovex.dictionary.french.flashcard.ui.adapter.CardArrayAdapter;

final class DetailGridSetupRunnable implements Runnable {
    final FCDetailSettingsFragment fragment;
    final GridView gridView;

    DetailGridSetupRunnable(FCDetailSettingsFragment detailsettingsfragment, GridView gridview) {
        fragment = detailsettingsfragment;
        gridView = gridview;
    }

    @Override
    public final void run() {
        fragment.adapter = new CardArrayAdapter(fragment.getActivity(), gridView, fragment.cards, fragment.launchMode, fragment.webViewController);
        gridView.setAdapter(fragment.adapter);
    }
}
