/*
 * Lays a word onto the 5 by 5 snake board as a path of horizontally or vertically adjacent cells,
 * one lowercase letter per cell. placeWord picks random start cells and calls placeWordPath, a
 * depth-first search that tries the four neighbours in random order and backtracks from dead ends.
 * visitedCells holds the path's cells in order, while the fragment's answerRows and answerColumns
 * record each letter's position by index.
 */
package com.jalnovex.dictionary.french.pons_games.snake;

import android.widget.TextView;

import java.util.LinkedList;

final class WordPathSearcher
{
    WordPathSearcher(SnakeFragment snakeFragment)
    {
        f = snakeFragment;
        visitedCells = new LinkedList();
    }

    WordPathSearcher(SnakeFragment snakeFragment, byte marker)
    {
        this(snakeFragment);
    }

    // Cuts the word to the 25 cells of the board and retries random start cells until the path fits
    static LinkedList placeWord(WordPathSearcher searcher)
    {
        if (searcher.f.answer.length() > 25)
            searcher.f.answer = searcher.f.answer.substring(0, 25);
        // Each failing call removes its own cell, so a failed attempt leaves visitedCells empty
        // and every retry starts clean.
        while (!searcher.placeWordPath(searcher.f.random.nextInt(5), searcher.f.random.nextInt(5), searcher.f.answer, 0))
        {
        }
        return searcher.visitedCells;
    }

    // Writes the letters along a random path of adjacent free cells, backtracking on dead ends
    final boolean placeWordPath(int column, int row, String letters, int index)
    {
        ((TextView)f.cells[row][column]).setText(letters.substring(0, 1).toLowerCase());
        visitedCells.add(f.cells[row][column]);
        // Entries written by abandoned branches are overwritten when a later branch reaches the
        // same index.
        f.answerRows[index] = row;
        f.answerColumns[index] = column;
        if (letters.length() == 1)
            return true;
        // Builds a random order of directions 0 to 3: a repeated draw decrements n, so the loop's
        // increment redraws the same slot; e.g. drawing 2 then 2 again redraws slot 1.
        int order[] = new int[4];
        for (int n = 0; n < 4; n++)
        {
            order[n] = f.random.nextInt(4);
            int prev = 0;
            while (prev < n) 
            {
                if (order[n] == order[prev])
                {
                    n--;
                    break;
                }
                prev++;
            }
        }

        int dx[] = {
            1, -1, 0, 0
        };
        int dy[] = {
            0, 0, 1, -1
        };
        for (int n = 0; n < 4; n++)
        {
            int direction = order[n];
            int nextColumn = column + dx[direction];
            int nextRow = row + dy[direction];
            boolean free;
            if (nextColumn >= 0 && nextColumn < 5)
            {
                boolean rowNotNegative = nextRow >= 0;
                free = false;
                if (rowNotNegative)
                {
                    boolean rowInBoard = nextRow < 5;
                    free = false;
                    if (rowInBoard)
                    {
                        boolean visited = visitedCells.contains(f.cells[nextRow][nextColumn]);
                        free = false;
                        if (!visited)
                            free = true;
                    }
                }
            } else
            {
                free = false;
            }
            if (free && placeWordPath(nextColumn, nextRow, letters.substring(1, letters.length()), index + 1))
                return true;
        }

        // All four directions failed, so this cell is released for the caller's next direction;
        // its letter text stays on the cell.
        visitedCells.remove(f.cells[row][column]);
        return false;
    }

    LinkedList visitedCells;
    final SnakeFragment f;
}
