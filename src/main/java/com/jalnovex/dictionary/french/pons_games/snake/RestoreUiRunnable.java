/*
 * Posted task that returns the snake screen to its idle state: it unlocks orientation, shows and
 * enables the restart button, shows the new-game control and resets the scroll arrows.
 */
package com.jalnovex.dictionary.french.pons_games.snake;

import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.TabletLayoutHelper;

final class RestoreUiRunnable implements Runnable
{
    final SnakeFragment f;

    RestoreUiRunnable(SnakeFragment snakeFragment)
    {
        super();
        f = snakeFragment;
    }

    public final void run()
    {
        try
        {
            // -1 is SCREEN_ORIENTATION_UNSPECIFIED, which releases any orientation lock.
            f.gameActivity.setRequestedOrientation(-1);
            f.restartButton.setVisibility(0);
            f.restartButton.setEnabled(true);
            // Phones show the new-game action through newGameMenuItem; tablets show the action's
            // view found in the activity.
            if (!TabletLayoutHelper.isTablet())
                f.newGameMenuItem.setVisible(true);
            else
                f.gameActivity.findViewById(R.id.action_new_game).setVisibility(0);
            // When gameLayout is narrower than boardWidth both arrows are hidden; otherwise only
            // the right arrow is shown.
            if (f.gameLayout.getWidth() < f.boardWidth)
            {
                f.findView(R.id.goRight).setVisibility(4);
                f.findView(R.id.goLeft).setVisibility(4);
                return;
            }
            f.findView(R.id.goRight).setVisibility(0);
            f.findView(R.id.goLeft).setVisibility(4);
            return;
        }
        catch (Exception exception) { }
    }
}
