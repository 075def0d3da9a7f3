/*
 * Chains two steps of a bullet animation: when the first animation ends, it sets the image's
 * drawable level to 2 and starts the owner's shared growAnimation on the same image.
 */
package com.jalnovex.dictionary.french.flashcard.ui;

import android.view.animation.Animation;
import android.widget.ImageView;

final class ImageLevelAnimationListener
        implements android.view.animation.Animation.AnimationListener
{
    final BulletsView owner;
    final ImageView imageView;
    final int level = 2;
    final android.view.animation.Animation.AnimationListener listener;

    ImageLevelAnimationListener(BulletsView bulletsview, ImageView imageview, android.view.animation.Animation.AnimationListener animationlistener)
    {
        super();
        owner = bulletsview;
        imageView = imageview;
        listener = animationlistener;
    }

    public final void onAnimationEnd(Animation animation)
    {
        imageView.setImageLevel(level);
        // A non-null listener is installed on the shared growAnimation, so it hears the grow
        // phase; when it is null, growAnimation keeps whatever listener it already has.
        if(listener != null)
            owner.growAnimation.setAnimationListener(listener);
        imageView.startAnimation(owner.growAnimation);
    }

    public final void onAnimationRepeat(Animation animation)
    {
    }

    public final void onAnimationStart(Animation animation)
    {
    }
}
