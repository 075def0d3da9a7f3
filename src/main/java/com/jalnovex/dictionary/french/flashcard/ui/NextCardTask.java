/*
 * Retires the current card and moves on to the next one. It detaches the card's listeners, marks
 * the card inactive and disabled, records the current time as its last show time and removes it
 * from the quiz box. A card box for which hasAnsweredCard is false is removed from the store, and
 * then the store is saved. If the store is then empty, the quiz ends by resetting FCMainActivity's
 * fragments, or by finishing any other host activity. Otherwise the front WebView is cleared and
 * the next card is shown.
 */
package com.jalnovex.dictionary.french.flashcard.ui;

import com.torvibex.dictionary.LaunchApplication;

final class NextCardTask implements Runnable {
    final FCQuizFragment fragment;

    NextCardTask(FCQuizFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.currentCard.clearListeners();
        this.fragment.currentCard.getCard().setActive(false);
        this.fragment.currentCard.getCard().setEnabled(false);
        this.fragment.currentCard.getCard().setLastShowTime(System.currentTimeMillis());
        this.fragment.cardBox.removeCard(this.fragment.currentCard);
        if (!this.fragment.currentCard.getCardBox().hasAnsweredCard()) {
            LaunchApplication.getInstance().getSession().getCardBoxStore().removeById(this.fragment.currentCard.getCardBox().getId());
        }
        // Saving before the empty check keeps the removals even when the activity is finished
        // right after.
        LaunchApplication.getInstance().getSession().getCardBoxStore().save();
        if (LaunchApplication.getInstance().getSession().getCardBoxStore().getBoxes().isEmpty()) {
            if (this.fragment.getActivity() instanceof FCMainActivity) {
                ((FCMainActivity) this.fragment.getActivity()).resetFragments();
                return;
            } else {
                this.fragment.getActivity().finish();
                return;
            }
        }
        // Loading an empty string into the front WebView clears the old card's content before the
        // next card is shown.
        this.fragment.backSideHtml = "";
        this.fragment.frontWebView.loadDataWithBaseURL("shdd:/card", this.fragment.backSideHtml, "text/html", "utf-8", null);
        this.fragment.hideProgress();
        this.fragment.cardController.reset();
        // 4 is INVISIBLE, so the panel keeps its space but is hidden until the next card's state
        // shows it.
        this.fragment.cardViewHolder.getPanelView().setVisibility(4);
        this.fragment.showNextCard();
        this.fragment.updateDeleteButton(false);
    }
}
