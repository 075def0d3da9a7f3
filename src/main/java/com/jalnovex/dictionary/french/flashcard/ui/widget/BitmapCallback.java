/*
 * Reports the outcome of loading a quiz card's bitmap: either the loaded bitmap or the error.
 */
package com.jalnovex.dictionary.french.flashcard.ui.widget;

import android.graphics.Bitmap;

import com.jalnovex.dictionary.french.flashcard.quiz.QuizCard;

public interface BitmapCallback {
    void onBitmapLoaded(QuizCard card, Bitmap bitmap);
    void onLoadFailed(QuizCard card, Throwable error);
}
