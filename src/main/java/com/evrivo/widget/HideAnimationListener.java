/*
 * Waits for the snackbar's exit animation to end, then dismisses the snackbar with the event that
 * started the hide. Start and repeat do nothing.
 */
package com.evrivo.widget;

import android.view.animation.Animation;

/**
 * Removes the snackbar when its exit animation ends.
 */
final class HideAnimationListener implements Animation.AnimationListener {

    private final Snackbar snackbar;
    /**
     * The reason the snackbar went, handed on unchanged to dismiss.
     */
    private final int event;

    HideAnimationListener(Snackbar snackbar, int event) {
        this.snackbar = snackbar;
        this.event = event;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        snackbar.dismiss(event);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
