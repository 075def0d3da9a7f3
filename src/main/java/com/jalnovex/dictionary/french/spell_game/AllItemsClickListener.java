/*
 * Switches the spelling-game start screen to all-words mode, and enables the start button when at
 * least one language is available and a language has been chosen.
 */
package com.jalnovex.dictionary.french.spell_game;

import android.view.View;

final class AllItemsClickListener implements View.OnClickListener {
    final SpellingGameStartActivity activity;

    AllItemsClickListener(SpellingGameStartActivity gamestartactivity) {
        activity = gamestartactivity;
    }

    public final void onClick(View view) {
        // This loop only ever passes true, so it never disables a button that is already off.
        for(int i = 0; i < activity.languages.size(); i++) {
            if(((Boolean)activity.languageAvailable.get(i)).booleanValue() && activity.language != null)
                SpellingGameStartActivity.setStartEnabled(activity, true);
        }

        SpellingGameStartActivity.setChangedWordsMode(activity, false);
    }
}
