/*
 * Runnable that writes a card's bitmap as a PNG through CardRenderer and stores the returned path
 * as the card's display HTML.
 */
package com.jalnovex.dictionary.french.flashcard.ui.widget;

import android.graphics.Bitmap;

import com.jalnovex.dictionary.french.flashcard.quiz.QuizCard;

final class SaveTask implements Runnable {
    private final QuizCard card;
    private final Bitmap bitmap;
    private final String fileName;

    private SaveTask(QuizCard card, Bitmap bitmap, String fileName) {
        this.card = card;
        this.bitmap = bitmap;
        this.fileName = fileName;
    }

    SaveTask(QuizCard card, Bitmap bitmap, String fileName, byte marker) {
        this(card, bitmap, fileName);
    }

    @Override
    public final void run() {
        try {
            // For fileName "card7" the saved name becomes "card7.png".
            String path = CardRenderer.saveBitmap(this.bitmap, String.format("%s.png", this.fileName));
            this.card.setDisplayHtml(path);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
