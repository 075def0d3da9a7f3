/*
 * Runs on the renderer's executor to delete each card's cached image file, whose path the card
 * keeps as its display HTML, and clears that path once the file is gone.
 */
package com.jalnovex.dictionary.french.flashcard.ui.widget;

import android.text.TextUtils;

import com.jalnovex.dictionary.french.flashcard.quiz.QuizCard;

import java.io.File;
import java.util.Iterator;
import java.util.List;

final class DeleteCachedFilesTask implements Runnable
{
    final CardRenderer renderer;
    final List cards;

    DeleteCachedFilesTask(CardRenderer cardrenderer, List list)
    {
        renderer = cardrenderer;
        cards = list;
    }

    public final void run()
    {
        for(Iterator iterator = cards.iterator(); iterator.hasNext();)
        {
            QuizCard quizcard = (QuizCard)iterator.next();
            // Cards without a stored path are skipped.
            if(!TextUtils.isEmpty(quizcard.getDisplayHtml()))
            {
                File file = new File(quizcard.getDisplayHtml());
                // The path is cleared if the file was already missing or has just been deleted; if
                // delete fails, the path stays set.
                if(!file.exists() || file.delete())
                    quizcard.setDisplayHtml(null);
            }
        }
    }
}
