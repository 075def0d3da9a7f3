/*
 * Listens for an animation to end and then posts a ShowBackSideRunnable, given a byte of 0, onto
 * the fragment's card frame. The runnable therefore runs later on the view's message queue, not
 * inside the end callback.
 */
package com.jalnovex.dictionary.french.flashcard.ui;

import android.view.animation.Animation;

final class AnimationEndPoster implements Animation.AnimationListener {
    final FCQuizFragment fragment;

    AnimationEndPoster(FCQuizFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The byte argument is ignored and only picks this constructor, which delegates to the
     * one-argument form.
     */
    AnimationEndPoster(FCQuizFragment fragment, byte unused) {
        this(fragment);
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        fragment.cardFrame.post(new ShowBackSideRunnable(fragment, (byte) 0));
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
