/*
 * Switches the start screen to changed-words mode. It enables start only if the chosen language is
 * available and has at least minWordCount selected words.
 */
package com.jalnovex.dictionary.french.spell_game;

import android.view.View;

final class MatchingItemsClickListener implements View.OnClickListener {
    final SpellingGameStartActivity activity;
    MatchingItemsClickListener(SpellingGameStartActivity gamestartactivity)
    {
        activity = gamestartactivity;
    }

    public final void onClick(View view) {
        // For example, with minWordCount 5 and 3 selected words, start is disabled. If no row
        // matches the chosen language, the button state is left as it was.
        for(int i = 0; i < activity.languages.size(); i++)
            if(((Boolean)activity.languageAvailable.get(i)).booleanValue() && activity.language != null && activity.language.equals(activity.languages.get(i)))
                SpellingGameStartActivity.setStartEnabled(activity, activity.statisticsStore.countSelectedForLanguage((String)activity.languages.get(i)) >= activity.minWordCount);

        SpellingGameStartActivity.setChangedWordsMode(activity, true);
    }
}
