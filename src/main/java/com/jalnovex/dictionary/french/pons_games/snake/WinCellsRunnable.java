/*
 * Runnable that marks the cell t as CELL_WIN and, when the optional second view v is not null,
 * marks v as well in the same posted step.
 */
package com.jalnovex.dictionary.french.pons_games.snake;

import android.view.View;
import android.widget.TextView;

final class WinCellsRunnable implements Runnable
{
    final SnakeFragment f;

    WinCellsRunnable(SnakeFragment snakeFragment, TextView textview, View view)
    {
        super();
        f = snakeFragment;
        t = textview;
        v = view;
    }

    public final void run()
    {
        f.setCellState(t, CellState.CELL_WIN);
        if (v != null)
            f.setCellState(v, CellState.CELL_WIN);
    }

    final View v;
    final TextView t;
}
