/*
 * Second half of the card flip: it swaps the visible web view from the front to the back, then
 * rotates the card frame the rest of the way around its center.
 */
package com.jalnovex.dictionary.french.flashcard.ui;

import android.view.animation.DecelerateInterpolator;

import com.evrivo.widget.FlipAnimation;

final class ShowBackSideRunnable
        implements Runnable
{
    final FCQuizFragment settingsFragment;

    private ShowBackSideRunnable(FCQuizFragment fcquizfragment)
    {
        super();
        settingsFragment = fcquizfragment;
    }

    ShowBackSideRunnable(FCQuizFragment fcquizfragment, byte byte0)
    {
        this(fcquizfragment);
    }

    public final void run()
    {
        // The pivot is the frame's center; a 400×300 frame gives 200 and 150.
        float f = (float) settingsFragment.cardFrame.getWidth() / 2.0F;
        float f1 = (float) settingsFragment.cardFrame.getHeight() / 2.0F;
        // The front becomes INVISIBLE rather than GONE, so it keeps its space in the layout, while
        // the back is shown and takes focus.
        settingsFragment.frontWebView.setVisibility(4);
        settingsFragment.backWebView.setVisibility(0);
        settingsFragment.backWebView.requestFocus();
        // Rotates from 90 to 180 using the center and 0.7 of the width, which is 280 for a
        // 400-wide frame. fillAfter keeps the final transform, and the fragment's flipListener
        // hears the end.
        FlipAnimation flipanimation = new FlipAnimation(90F, 180F, f, f1, 0.7F * (float)settingsFragment.cardFrame.getWidth(), false);
        flipanimation.setDuration(300L);
        flipanimation.setFillAfter(true);
        flipanimation.setInterpolator(new DecelerateInterpolator());
        flipanimation.setAnimationListener(settingsFragment.flipListener);
        settingsFragment.cardFrame.startAnimation(flipanimation);
    }
}
