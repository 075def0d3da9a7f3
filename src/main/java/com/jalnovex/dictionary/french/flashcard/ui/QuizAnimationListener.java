/*
 * At the start of the animation it passes false to updateDeleteButton. At the end it clears the
 * bullets panel's animation, makes the bullets panel and card frame visible (0 is VISIBLE) and
 * then restores the fragment's saved state.
 */
package com.jalnovex.dictionary.french.flashcard.ui;

import android.view.animation.Animation;

final class QuizAnimationListener implements Animation.AnimationListener {
    final FCQuizFragment fragment;

    QuizAnimationListener(FCQuizFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.fragment.bulletsPanel.clearAnimation();
        this.fragment.bulletsPanel.setVisibility(0);
        this.fragment.cardFrame.setVisibility(0);
        // Clearing fadeInAnimation's listener stops any later run of that shared animation from
        // restoring the state again.
        this.fragment.fadeInAnimation.setAnimationListener(null);
        FCQuizFragment.restoreState(this.fragment, this.fragment.savedState);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.fragment.updateDeleteButton(false);
    }
}
