/*
 * Animation that moves view v from a start to an end position by rewriting its FrameLayout left
 * and top margins on each frame.
 */
package com.jalnovex.dictionary.french.pons_games.wordcombination;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

final class MarginAnimation extends Animation
{
    final WordcombinatorFragment f;
    final FrameLayout.LayoutParams ep;
    final FrameLayout.LayoutParams sp;
    final View v;

    MarginAnimation(WordcombinatorFragment wordcombinatorFragment, View view, android.widget.FrameLayout.LayoutParams startParams, android.widget.FrameLayout.LayoutParams endParams)
    {
        super();
        f = wordcombinatorFragment;
        v = view;
        sp = startParams;
        ep = endParams;
    }

    protected final void applyTransformation(float interpolatedTime, Transformation transformation)
    {
        android.widget.FrameLayout.LayoutParams layoutparams = (android.widget.FrameLayout.LayoutParams)v.getLayoutParams();
        // The width and height fields of sp and ep hold the start and end left and top margins,
        // interpolated linearly; e.g. sp.height 40 and ep.height 240 at interpolatedTime 0.5 give
        // topMargin 140.
        layoutparams.leftMargin = (int)(sp.width + (ep.width - sp.width) * interpolatedTime);
        layoutparams.topMargin = (int)(sp.height + (ep.height - sp.height) * interpolatedTime);
        // Setting the params back makes the view lay out again at the new margins.
        v.setLayoutParams(layoutparams);
    }
}
