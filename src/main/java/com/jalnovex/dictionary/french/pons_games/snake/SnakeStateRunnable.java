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
     * Wraps restoreGameState so that it can be posted and run later.
     */
    public final void run()
    {
        f.restoreGameState();
    }
}
