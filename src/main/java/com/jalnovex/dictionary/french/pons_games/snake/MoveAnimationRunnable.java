/*
 * Posted task that hides the board connectors, starts a one-second MarginAnimation moving t from
 * sp to ep, and fades the other cells out. The animation reads t, sp and ep back from this
 * runnable through its own field f.
 */
package com.jalnovex.dictionary.french.pons_games.snake;

import android.view.animation.Animation;
import android.widget.TextView;

final class MoveAnimationRunnable implements Runnable
{
    final SnakeFragment f;

    MoveAnimationRunnable(SnakeFragment snakeFragment, TextView textview, android.widget.FrameLayout.LayoutParams startParams, android.widget.FrameLayout.LayoutParams endParams)
    {
        super();
        f = snakeFragment;
        t = textview;
        sp = startParams;
        ep = endParams;
    }

    public final void run()
    {
        // An exception in any step is caught and dropped, so the steps after it do not run.
        try
        {
            f.hideConnectors();
            Animation animation = new MarginAnimation(this);
            animation.setDuration(1000L);
            t.startAnimation(animation);
            SnakeFragment.fadeOutOtherCells(f);
            return;
        }
        catch (Exception exception) { }
    }

    final android.widget.FrameLayout.LayoutParams ep;
    final android.widget.FrameLayout.LayoutParams sp;
    final TextView t;
}
