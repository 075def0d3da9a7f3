package com.jalnovex.dictionary.french.pons_games.game_settings;

/**
 * Int constants for the page of the game settings; selectedCategory is the page shown last.
 */
public final class GameSettingsCategory {

    public static final int GROUPS = 1;

    public static int selectedCategory;

    private GameSettingsCategory() {
    }
}
