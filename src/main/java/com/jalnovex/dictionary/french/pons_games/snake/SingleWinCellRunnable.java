/*
 * Runnable that sets the single cell t to CELL_WIN when run, so the mark can be posted to happen
 * later.
 */
package com.jalnovex.dictionary.french.pons_games.snake;

import android.widget.TextView;

final class SingleWinCellRunnable implements Runnable
{
    final SnakeFragment f;

    SingleWinCellRunnable(SnakeFragment snakeFragment, TextView textview)
    {
        super();
        f = snakeFragment;
        t = textview;
    }

    public final void run()
    {
        f.setCellState(t, CellState.CELL_WIN);
    }

    final TextView t;
}
