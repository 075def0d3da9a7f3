/*
 * Holds the two mode constants, 1 and 2, that the item click handler passes to uncheck.
 */
package com.jalnovex.dictionary.french.pons_games.game_settings;

final class ExpandMode {

    public static final int MODE_FLAT = 1;

    public static final int MODE_NESTED = 2;

    private static final int MODES[] = {
        MODE_FLAT, MODE_NESTED
    };

    protected ExpandMode() {
    }
}
