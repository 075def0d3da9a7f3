package com.jalnovex.dictionary.french.pons_games;

import android.content.SharedPreferences;

/**
 * Counts the rounds of a game that ended by showing the solution, per game number, in the game
 * activity's preferences.
 */
public final class GameAttemptRecorder {
    private final GameActivity activity;

    public GameAttemptRecorder(GameActivity activity) {
        this.activity = activity;
    }

    public final void record() {
        String key = "solutions_shown_" + activity.getIntent().getIntExtra("curgamenum", 0);
        SharedPreferences preferences = activity.getSharedPreferences("games", 0);
        preferences.edit().putInt(key, preferences.getInt(key, 0) + 1).commit();
    }
}
