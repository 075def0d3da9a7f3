/*
 * Four cell states for the word combination board, each with an integer code, plus a lookup from a
 * code back to its state.
 */
package com.jalnovex.dictionary.french.pons_games.wordcombination;

enum CellState
{
    CELL_UNSELECTED(0),
    CELL_SELECTED(1),
    CELL_FAILED(2),
    CELL_WIN(3);

    /**
     * Scans values() in order and returns the first match, or null for a code outside 0 to 3; e.g.
     * fromValue(2) gives CELL_FAILED.
     */
    public static CellState fromValue(int i)
    {
        CellState states[] = values();
        int j = states.length;
        for(int k = 0; k < j; k++)
        {
            CellState cellstate = states[k];
            if(cellstate.value == i)
                return cellstate;
        }

        return null;
    }

    public final int getValue()
    {
        return value;
    }

    private CellState(int i)
    {
        value = i;
    }

    final int value;
}
