/*
 * Runnable that walks every cell of the fragment's cells grid, row by row, and hides each cell
 * that is not in answerCells.
 */
package com.jalnovex.dictionary.french.pons_games.snake;

import android.view.View;

final class HideUnselectedCellsRunnable implements Runnable
{
    final SnakeFragment f;

    HideUnselectedCellsRunnable(SnakeFragment snakeFragment)
    {
        super();
        f = snakeFragment;
    }

    public final void run()
    {
        View rows[][] = f.cells;
        int i = rows.length;
        for (int j = 0; j < i; j++)
        {
            View row[] = rows[j];
            int k = row.length;
            for (int l = 0; l < k; l++)
            {
                View view = row[l];
                // A cell found in answerCells keeps its visibility; any other gets View.INVISIBLE
                // (4), which hides it but keeps its space in the layout.
                if (!f.answerCells.contains(view))
                    view.setVisibility(4);
            }

        }

    }
}
