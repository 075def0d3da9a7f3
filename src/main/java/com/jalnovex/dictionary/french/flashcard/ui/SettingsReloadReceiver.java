/*
 * Reloads the settings list on any broadcast it receives: it takes the session's current
 * CardBoxStore and refreshes the cards, ignoring the intent's contents.
 */
package com.jalnovex.dictionary.french.flashcard.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torvibex.dictionary.LaunchApplication;

final class SettingsReloadReceiver extends BroadcastReceiver
{
    final FCSettingsFragment settingsFragment;

    SettingsReloadReceiver(FCSettingsFragment fcsettingsfragment)
    {
        super();
        settingsFragment = fcsettingsfragment;
    }

    public final void onReceive(Context context, Intent intent)
    {
        settingsFragment.flashcards = LaunchApplication.getInstance().getSession().getCardBoxStore();
        settingsFragment.refreshCards();
    }
}
