/*
 * Wraps one flashcard and its box for a single quiz run, holding the display state, the answer and
 * the HTML of both faces. HTML arrives through onFrontHtmlLoaded and then onBackHtmlLoaded, and
 * each call advances htmlState. A request made before its face is loaded stores the listener, and
 * the matching load call invokes it and then clears it. Request, load and removeListener are
 * synchronized on the card, so listener callbacks run while that lock is held. Equality combines
 * the box and the flashcard, which lets QuizSession match rebuilt cards against saved ones.
 */
package com.jalnovex.dictionary.french.flashcard.quiz;

import com.jalnovex.dictionary.french.flashcard.model.CardBox;
import com.jalnovex.dictionary.french.flashcard.model.FlashCard;

import java.io.Serializable;
import java.util.EnumSet;

public final class QuizCard implements Serializable {

    private final FlashCard card;
    private final CardBox cardBox;

    private HtmlLoadState htmlState;
    private CardState state;
    private String frontHtml;
    private String backHtml;
    private volatile String displayHtml;
    /**
     * Null until set. QuizSession counts true as a right answer.
     */
    private Boolean answer;
    private HtmlLoadListener frontListener;
    private HtmlLoadListener backListener;

    public QuizCard(FlashCard card, CardBox cardBox) {
        this.card = card;
        this.cardBox = cardBox;
        this.state = CardState.WAIT_FOR_SHOW;
        this.htmlState = HtmlLoadState.WAIT_FOR_LOADING_HTML;
    }

    /**
     * Keeps the loaded HTML and htmlState, so a restarted session reuses faces that are already
     * loaded.
     */
    public final void reset() {
        this.state = CardState.WAIT_FOR_SHOW;
        this.answer = null;
    }

    /**
     * Copies progress and loaded HTML but not listeners or displayHtml. QuizSession uses this to
     * move saved state onto freshly built cards.
     */
    public final void copyStateFrom(QuizCard that) {
        this.state = that.state;
        this.htmlState = that.htmlState;
        this.frontHtml = that.frontHtml;
        this.backHtml = that.backHtml;
        this.answer = that.answer;
    }

    public final void setState(CardState state) {
        this.state = state;
    }

    public final void setAnswer(Boolean answer) {
        this.answer = answer;
    }

    public final void setDisplayHtml(String html) {
        displayHtml = html;
    }

    /**
     * The front counts as loaded once htmlState reaches LOADING_BACK_SIDE_HTML or COMPLETE. In
     * that case the listener is called at once and true is returned. Otherwise the listener
     * replaces any pending front listener and false is returned.
     */
    public final synchronized boolean requestFrontHtml(HtmlLoadListener listener) {
        if (EnumSet.of(HtmlLoadState.LOADING_BACK_SIDE_HTML
                , HtmlLoadState.COMPLETE).contains(htmlState)) {
            listener.onHtmlReady(frontHtml, CardSide.FRONT, this);
            return true;
        }
        frontListener = listener;
        return false;
    }

    public final synchronized void onFrontHtmlLoaded(String frontSideHtml) {
        this.frontHtml = frontSideHtml;
        // This state change is what lets later front requests answer immediately.
        htmlState = HtmlLoadState.LOADING_BACK_SIDE_HTML;
        if (frontListener != null) {
            frontListener.onHtmlReady(frontHtml, CardSide.FRONT, this);
            frontListener = null;
        }
    }

    /**
     * Only COMPLETE means the back is loaded. Before that, one listener is stored, replacing any
     * earlier one.
     */
    public final synchronized boolean requestBackHtml(HtmlLoadListener l) {
        if (htmlState.equals(HtmlLoadState.COMPLETE)) {
            l.onHtmlReady(backHtml, CardSide.BACK, this);
            return true;
        }
        backListener = l;
        return false;
    }

    public final CardBox getCardBox() {
        return cardBox;
    }

    /**
     * Compares by identity, so a listener stored for both sides is cleared from both.
     */
    public final synchronized void removeListener(HtmlLoadListener l) {
        if (frontListener == l) {
            frontListener = null;
        }
        if (backListener == l) {
            backListener = null;
        }
    }

    public final synchronized void onBackHtmlLoaded(String backSideHtml) {
        backHtml = backSideHtml;
        htmlState = HtmlLoadState.COMPLETE;
        if (backListener != null) {
            backListener.onHtmlReady(backHtml, CardSide.BACK, this);
            backListener = null;
        }
    }

    public final String getDisplayHtml() {
        return displayHtml;
    }

    public final Boolean getAnswer() {
        return answer;
    }

    /**
     * QuizSnapshot calls this so saved cards carry no pending callbacks.
     */
    public final void clearListeners() {
        this.frontListener = null;
        this.backListener = null;
    }

    public final CardState getState() {
        return state;
    }

    public final HtmlLoadState getHtmlState() {
        return htmlState;
    }

    public final FlashCard getCard() {
        return card;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        else if (!(obj instanceof QuizCard)) {
            return false;
        }
        else {
            QuizCard __other = (QuizCard)obj;
            // Both parts must be equal, which matches hashCode's mix of the card hash and the box
            // hash.
            return  cardBox.equals(__other.cardBox)
                    && card.equals(__other.card);
        }
    }

    @Override
    public final int hashCode() {
        return card.hashCode() * 31 + cardBox.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder str = new StringBuilder(getClass().getCanonicalName());
        str.append("[").append(hashCode()).append("]");
        str.append("{");
        str.append(", mAnswer : ").append(answer);
        str.append(", mState : ").append(state);
        str.append(", mStateHtmlLoading : ").append(htmlState);
        str.append(", mFrontSideHtmlListener : ").append(frontListener);
        str.append(", mBackSideHtmlListener : ").append(backListener);
        str.append("}");
        return str.toString();
    }

}
