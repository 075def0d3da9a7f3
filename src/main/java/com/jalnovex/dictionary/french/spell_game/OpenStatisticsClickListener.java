/*
 * Opens the statistics screen for the language currently chosen in the start screen, passed as the
 * changedLang extra.
 */
package com.jalnovex.dictionary.french.spell_game;

import android.content.Intent;
import android.view.View;

final class OpenStatisticsClickListener implements View.OnClickListener {
    final SpellingGameStartActivity activity;

    OpenStatisticsClickListener(SpellingGameStartActivity gamestartactivity) {
        activity = gamestartactivity;
    }

    public final void onClick(View view) {
        activity.startActivity((new Intent(activity.getApplication(), StatisticsActivity.class)).putExtra("changedLang", activity.language));
    }
}
