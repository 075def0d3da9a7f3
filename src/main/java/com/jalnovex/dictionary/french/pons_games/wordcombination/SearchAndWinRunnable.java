/*
 * Runnable that places random words on the board, marks all cells CELL_WIN and, on tablets,
 * releases the orientation lock with -1.
 */
package com.jalnovex.dictionary.french.pons_games.wordcombination;

import com.jalnovex.dictionary.french.TabletLayoutHelper;

final class SearchAndWinRunnable implements Runnable
{
    final WordcombinatorFragment f;

    SearchAndWinRunnable(WordcombinatorFragment wordcombinatorFragment)
    {
        super();
        f = wordcombinatorFragment;
    }

    public final void run()
    {
        // An exception from any step is caught and ignored, skipping the steps after it.
        try
        {
            f.placeRandomWords();
            f.setCellsState(CellState.CELL_WIN);
            if (TabletLayoutHelper.isTablet())
                f.gameActivity.setRequestedOrientation(-1);
            return;
        }
        catch (Exception exception) { }
    }
}
