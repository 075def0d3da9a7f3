package com.jalnovex.dictionary.french.pons_games.game_settings;

/**
 * Int constants for the slide that opened the current catalog level.
 */
final class TransitionType {

    public static final int SLIDE_LEFT = 1;

    private TransitionType() {
    }
}
