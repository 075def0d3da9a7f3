/*
 * Waits for three separate events before showing the card's back side: the WebView page finishing,
 * the animation ending and the back-side HTML arriving. Each callback sets its own flag and then
 * calls showWhenReady, so whichever event comes last does the work. That work loads the HTML into
 * the back WebView, shows the card state and passes true to updateDeleteButton. The flags are
 * never cleared, so once all three are set every later callback runs that work again.
 */
package com.jalnovex.dictionary.french.flashcard.ui;

import android.view.animation.Animation;
import android.webkit.WebView;

import com.jalnovex.dictionary.french.flashcard.quiz.CardSide;
import com.jalnovex.dictionary.french.flashcard.quiz.HtmlLoadListener;
import com.jalnovex.dictionary.french.flashcard.quiz.QuizCard;

final class BackSideLoadListener extends QuizWebViewClient implements Animation.AnimationListener, HtmlLoadListener {
    private boolean animationEnded;
    final FCQuizFragment fragment;
    private boolean htmlReady;
    private boolean pageLoaded;

    BackSideLoadListener(FCQuizFragment fragment) {
        super(fragment, (byte) 0);
        pageLoaded = false;
        animationEnded = false;
        htmlReady = false;
        this.fragment = fragment;
    }

    BackSideLoadListener(FCQuizFragment fragment, byte unused) {
        this(fragment);
    }

    // the back side is shown only once the page, the animation and the html are all done
    private void showWhenReady() {
        if (pageLoaded && animationEnded && htmlReady) {
            // The shdd base URL is the address WebView resolves relative references in the card
            // HTML against.
            fragment.backWebView.loadDataWithBaseURL("shdd:/card", fragment.backSideHtml, "text/html", "utf-8", null);
            fragment.cardViewHolder.showState(fragment.currentCard.getState(), fragment.longFadeAnimation);
            fragment.updateDeleteButton(true);
        }
    }

    @Override
    public final void onHtmlReady(String html, CardSide cardSide, QuizCard quizCard) {
        // Only BACK side HTML is accepted and any other side throws, so this listener must be
        // registered for the back side alone.
        if (cardSide != CardSide.BACK) {
            throw new IllegalStateException("This method may listen for Back side html");
        }
        fragment.backSideHtml = html;
        htmlReady = true;
        showWhenReady();
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        animationEnded = true;
        showWhenReady();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // The delete button is passed false while the animation runs and true again only once
        // showWhenReady fires.
        fragment.updateDeleteButton(false);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        pageLoaded = true;
        showWhenReady();
    }
}
