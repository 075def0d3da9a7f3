/*
 * On each broadcast, refreshes the detail screen's select-all menu item, passing true when
 * allSelected() reports that not every card is selected.
 */
package com.jalnovex.dictionary.french.flashcard.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DetailSettingsReceiver extends BroadcastReceiver {
    final FCDetailSettingsFragment fragment;
    DetailSettingsReceiver(FCDetailSettingsFragment detailsettingsfragment) {
        fragment = detailsettingsfragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
    	FCSettingsFragment.updateSelectAllItem(fragment.selectAllItem, fragment.allSelected() != true);
    }
}
