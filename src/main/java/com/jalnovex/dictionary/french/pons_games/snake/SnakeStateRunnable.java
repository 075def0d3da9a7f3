package com.jalnovex.dictionary.french.pons_games.snake;

final class SnakeStateRunnable implements Runnable
{
    final SnakeFragment f;

    SnakeStateRunnable(SnakeFragment snakeFragment)
    {
        super();
        f = snakeFragment;
    }

    /**
     * Wraps hideBlankAnswerCells so that it can be posted and run later.
     */
    public final void run()
    {
        SnakeFragment.hideBlankAnswerCells(f);
    }
}
