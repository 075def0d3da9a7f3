/*
 * Drives the start and end of the back-side animation. At the start it passes false to
 * updateDeleteButton, sets the current card to SHOWING_BACK_SIDE and has the view holder show that
 * state with the long fade. At the end it passes true to updateDeleteButton.
 */
package com.jalnovex.dictionary.french.flashcard.ui;

import android.view.animation.Animation;

import com.jalnovex.dictionary.french.flashcard.quiz.CardState;

final class BackSideAnimationListener implements Animation.AnimationListener {
    final FCQuizFragment fragment;

    BackSideAnimationListener(FCQuizFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.fragment.updateDeleteButton(true);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.fragment.updateDeleteButton(false);
        // The state is set before showState reads it back, so the view holder draws the back side
        // and not the old state.
        this.fragment.currentCard.setState(CardState.SHOWING_BACK_SIDE);
        this.fragment.cardViewHolder.showState(this.fragment.currentCard.getState(), this.fragment.longFadeAnimation);
    }
}
