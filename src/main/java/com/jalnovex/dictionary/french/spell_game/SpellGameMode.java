package com.jalnovex.dictionary.french.spell_game;

/**
 * What a toast about an added or removed word refers to.
 */
public enum SpellGameMode {
    FAVORITES, SPELLING_LIST, SPELL_GAME
}
