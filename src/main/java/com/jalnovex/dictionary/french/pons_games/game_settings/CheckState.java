package com.jalnovex.dictionary.french.pons_games.game_settings;

/**
 * Int constants for the check mark of a row in the vocabulary picker.
 */
final class CheckState {

    public static final int CHECKED = 1;

    public static final int UNCHECKED = 2;

    private CheckState() {
    }
}
