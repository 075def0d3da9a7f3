/*
 * Starts one background thread that renders HTML for quiz cards not yet complete, with a static
 * INSTANCE so only the newest loader is current. newInstance sets the cancel flag on the previous
 * loader and interrupts its thread if it is still running. startFullLoad and startPreviewLoad
 * differ in LoadMode, scale and full-article flag. Both return false while this loader's thread
 * runs or when the session has no dictionary. LoadTask reads dictionary, cancelled and handler
 * from here; the Handler binds to the constructing thread's Looper, so posted results run on that
 * thread.
 */
package com.jalnovex.dictionary.french.flashcard;

import android.os.Handler;

import com.jalnovex.dictionary.french.flashcard.quiz.HtmlLoadState;
import com.jalnovex.dictionary.french.flashcard.quiz.QuizCard;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.core.Dictionary;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FlashCardLoader {

	private static FlashCardLoader INSTANCE = null;
    private Thread loaderThread;
	Dictionary dictionary;
    /**
     * Volatile so the loader thread sees a cancel made on another thread.
     */
    volatile boolean cancelled;
    private final int maxCards = BrandingConfig.getInstance().getMaxListItems();
    /**
     * Three quarters of maxCards, truncated toward zero: 100 gives 75, 10 gives 7.
     */
    private final int smallBatchSize = (int) ((float) this.maxCards * 0.75f);
    final Handler handler = new Handler();

    private FlashCardLoader() {
    }

    public static FlashCardLoader newInstance() {
		if (INSTANCE != null && INSTANCE.loaderThread != null
				&& INSTANCE.loaderThread.isAlive()) {
			INSTANCE.cancelled = true;
			INSTANCE.loaderThread.interrupt();

		}
		INSTANCE = new FlashCardLoader();
		return INSTANCE;
	}

    private boolean startLoading(List cards, int mode, int scale, boolean fullRender)
    {
        boolean started = false;
        // Refuses to start while this loader's previous thread is alive, returning false.
        if ((this.loaderThread == null) || !this.loaderThread.isAlive())
        {
            this.dictionary = LaunchApplication.getInstance().getSession().getDictionary();
            if (this.dictionary != null)
            {
                this.cancelled = false;
                ArrayList pendingCards = new ArrayList();
                Iterator iterator = cards.iterator();
                while (iterator.hasNext())
                {
                    QuizCard quizCard = (QuizCard)iterator.next();
                    HtmlLoadState loadState = quizCard.getHtmlState();
                    // Cards already COMPLETE are left out; the rest keep their order.
                    if (HtmlLoadState.COMPLETE != loadState)
                    {
                        pendingCards.add(quizCard);
                        continue;
                    }
                    // debug message that is built but never logged
                    new StringBuilder().append(hashCode())
                            .append("|\tFlashCardLoader.loadContentForQuizAsync: LOAD NOT NEED : ").append(quizCard.getCard());
                }

                this.loaderThread = new Thread(new LoadTask(this, pendingCards, mode, scale, fullRender));
                // Priority 1 is Thread.MIN_PRIORITY.
                this.loaderThread.setPriority(1);
                this.loaderThread.start();
                started = true;
            }
        }
        return started;
    }

	public final boolean startPreviewLoad(List cards)
    {
		return startLoading(cards, LoadMode.BACK_SIDE_ONLY, this.smallBatchSize, true);
	}

	/**
	 * Only sets the flag; LoadTask stops at its next check, so a render already in progress
	 * finishes.
	 */
	public final void cancel() {
        cancelled = true;
	}

	public final boolean startFullLoad(List cards)
    {
		return startLoading(cards, LoadMode.ALL, this.maxCards, false);
	}
}
