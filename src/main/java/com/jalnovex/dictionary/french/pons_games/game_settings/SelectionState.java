package com.jalnovex.dictionary.french.pons_games.game_settings;

/**
 * Int constants for how far a catalog row is selected for the games.
 */
final class SelectionState {

    public static final int NOT_SELECTED = 0;

    public static final int SELECTED = 1;

    public static final int PARTIAL = 2;

    public static final int UNCHANGED = 3;

    private SelectionState() {
    }
}
