package com.evrivo.widget;

import android.view.animation.Animation;

/**
 * When the entry animation ends the snackbar counts as shown, and its timeout starts.
 */
final class ShowAnimationListener implements Animation.AnimationListener {

    private final Snackbar snackbar;

    ShowAnimationListener(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        SnackbarManager.getInstance().onShown(snackbar.lifecycleCallback);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
