/*
 * Click listener that forwards a tap to the activity's new-game action view by calling
 * performClick on it, so the tap runs that action's own click handling.
 */
package com.jalnovex.dictionary.french.pons_games.snake;

import android.view.View;

import com.jalnovex.dictionary.french.R;

final class NewGameClickListener implements View.OnClickListener
{
    final SnakeFragment f;

    NewGameClickListener(SnakeFragment snakeFragment)
    {
        super();
        f = snakeFragment;
    }

    public final void onClick(View view)
    {
        f.gameActivity.findViewById(R.id.action_new_game).performClick();
    }
}
