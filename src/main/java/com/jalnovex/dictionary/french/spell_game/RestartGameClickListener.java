/*
 * Restarts the spelling game by relaunching GameActivity with its own intent and then finishing
 * the current instance.
 */
package com.jalnovex.dictionary.french.spell_game;

import android.content.Intent;
import android.view.View;

import com.evrivo.core.importer.SpellStatisticsStore;

final class RestartGameClickListener implements View.OnClickListener {
    final ResultsFragment fragment;

    RestartGameClickListener(ResultsFragment resultsFragment) {
        fragment = resultsFragment;
    }

    public final void onClick(View view) {
        int i = 10;
        SpellStatisticsStore spellstatisticsstore = fragment.statisticsStore;
        GameActivity gameactivity = fragment.gameActivity;
        // The question count is the selected-word total capped at ten: 7 selected words give 7,
        // and 15 give 10.
        int j = spellstatisticsstore.countSelectedForLanguage(GameActivity.language);
        gameactivity = fragment.gameActivity;
        // at most ten questions per game
        if(j <= 9)
            i = j;
        Intent intent = gameactivity.getIntent();
        // Only changed-words games override countquestions; other games reuse the original
        // intent's extras unchanged.
        if(GameActivity.changedWordsGame)
            intent.putExtra("countquestions", i);
        gameactivity.startActivity(intent);
        gameactivity.finish();
    }
}
