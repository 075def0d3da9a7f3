/*
 * Clears the activity's clickInProgress flag when GameItemClickListener's delayed post runs, so
 * the games list accepts another tap; any exception is swallowed.
 */
package com.jalnovex.dictionary.french.pons_games.game_settings;

final class ClickResetRunnable implements Runnable {
    final GameItemClickListener listener;

    ClickResetRunnable(GameItemClickListener listener) {
        this.listener = listener;
    }

    public final void run() {
        try {
            listener.activity.clickInProgress = false;
        } catch (Exception e) { }
    }
}
