/*
 * Animation that slides the runnable's TextView t from a start to an end position by rewriting its
 * FrameLayout left and top margins on each frame.
 */
package com.jalnovex.dictionary.french.pons_games.snake;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class MarginAnimation extends Animation
{
    final MoveAnimationRunnable f;

    MarginAnimation(MoveAnimationRunnable moveanimationrunnable)
    {
        super();
        f = moveanimationrunnable;
    }

    protected final void applyTransformation(float interpolatedTime, Transformation transformation)
    {
        android.widget.FrameLayout.LayoutParams layoutparams = (android.widget.FrameLayout.LayoutParams)f.t.getLayoutParams();
        // The width and height fields of sp and ep carry the x and y margins; e.g. sp.width 0 and
        // ep.width 200 at interpolatedTime 0.25 give leftMargin 50.
        layoutparams.leftMargin = (int)(f.sp.width + (f.ep.width - f.sp.width) * interpolatedTime);
        layoutparams.topMargin = (int)(f.sp.height + (f.ep.height - f.sp.height) * interpolatedTime);
        f.t.setLayoutParams(layoutparams);
    }
}
