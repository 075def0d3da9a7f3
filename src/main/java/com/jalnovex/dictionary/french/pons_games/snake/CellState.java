/*
 * Four states of a snake board cell, each carrying a fixed integer code from 0 to 3.
 */
package com.jalnovex.dictionary.french.pons_games.snake;

enum CellState {
    CELL_UNSELECTED(0), CELL_SELECTED(1), CELL_FAILED(2), CELL_WIN(3);

    private final int value;

    CellState(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
