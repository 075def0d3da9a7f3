/*
 * Runs one quiz over a set of card boxes, holding an ordered list of QuizCards and a cursor. Cards
 * come from a random draw, from reuse of an earlier session's list, or from rebuilding the boxes
 * and matching them against a QuizSnapshot. next() advances the cursor, current() reads the card
 * it last returned, and removeCard takes a card out of both the session and its box.
 */
package com.jalnovex.dictionary.french.flashcard.quiz;

import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.flashcard.model.CardBox;
import com.jalnovex.dictionary.french.flashcard.model.FlashCard;
import com.torvibex.dictionary.LaunchApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

public final class QuizSession {

    List cards;
    /**
     * Index of the card next() returns; the current card sits one before it.
     */
    int position;
    Set boxes;

    public QuizSession(Set activeCardBoxes) {
        this.boxes = activeCardBoxes;
        cards = pickRandomCards(this.boxes);
        position = 0;
    }

    /**
     * Shares the other session's boxes and card list, so the resets here also show through the
     * original session.
     */
    public QuizSession(QuizSession session) {
        this.boxes = session.boxes;
        cards = session.cards;
        for (Object o : cards) {
            ((QuizCard)o).reset();
        }
        position = 0;
    }

    /**
     * Fresh QuizCards are built from the boxes and then narrowed to the ones in the snapshot,
     * which take over their saved state.
     */
    public QuizSession(QuizSnapshot snapshot, Set set) {
        boxes = set;
        cards = collectCards(boxes);
        position = snapshot.getPosition();
        reconcileCards(snapshot.getCards());
    }

    /**
     * Calls updateEnabled on each box, which stores its flag, and takes enabled cards only from
     * boxes that still have one.
     */
    private static List collectCards(Set set) {
        List ret  = new ArrayList();
        for (Iterator iterator = set.iterator(); iterator.hasNext(); ) {
            CardBox box = (CardBox)iterator.next();
            if (box.updateEnabled()) {
                ret.addAll(cardsOf(box));
            }
        }
        return ret;
    }

    /**
     * Keeps only snapshot cards still present among the rebuilt ones, in snapshot order and with
     * their copied state. Each vanished card before the current one moves the cursor back:
     * position 3 over a, b, c, d with b gone gives position 2 over a, c, d, so current() is still
     * c.
     */
    private void reconcileCards(List cards1) {
        List listb = new ArrayList();
        int index = 0;
        int currentIndex = position - 1;
        for (Iterator iterator = cards1.iterator(); iterator.hasNext(); ) {
            QuizCard card = (QuizCard)iterator.next();
            int idx = cards.indexOf(card);
            if (idx >= 0 ) {
                QuizCard quizCard = (QuizCard)cards.get(idx);
                quizCard.copyStateFrom(card);
                listb.add(quizCard);
            } else if (index < currentIndex) {
                position--;
            }
            index++;
        }
        cards = listb;
        // Clamps the cursor when cards at or after it vanished too.
        position = Math.min(position, cards.size());
    }

    private static List cardsOf(CardBox box) {
        List ret = new ArrayList();
        List cards = box.getCards();
        for (Object card : cards) {
            if (((FlashCard)card).isEnabled()) {
                ret.add(new QuizCard((FlashCard)card, box));
            }
        }
        return ret;
    }

    /**
     * Draws random cards from the per-box lists until the lists run out or 21 cards are taken,
     * because the size check runs before each add. An exhausted list is removed only when it is
     * chosen, after which the avoided index resets to 0.
     */
    private static List pickRandomCards(Set set) {
        List ret = new ArrayList();
        List boxes = new ArrayList();

        for (Iterator iterator = set.iterator(); iterator.hasNext();) {
            CardBox box = (CardBox)iterator.next();
            if (box.updateEnabled()) {
                boxes.add(cardsOf(box));
            }
        }

        if (!boxes.isEmpty()) {
            Random r = new Random();
            // Random index that the first draw avoids when more than one box is present.
            int lastIdx = r.nextInt(boxes.size());
            List boxCards;
            while(!boxes.isEmpty() && ret.size() <= 20){
                int bidx;
                // pick a box other than the last one while more than one box is left
                for (bidx = lastIdx; bidx == lastIdx && boxes.size() > 1; bidx = r.nextInt(boxes.size())) {
                }
                boxCards = (List)boxes.get(bidx);
                if (boxCards.isEmpty()) {
                    boxes.remove(bidx);
                    lastIdx = 0; //reset pick position
                    continue;
                }
                int cidx = r.nextInt(boxCards.size());
                QuizCard selectedCard = (QuizCard)boxCards.remove(cidx);
                ret.add(selectedCard);
                lastIdx = bidx;
            }

        }
        return ret;
    }

    public final QuizSnapshot snapshot() {
        return new QuizSnapshot(this);
    }

    /**
     * Expects a card already returned by next(). The decrement keeps the cursor on the card that
     * followed: position 3 becomes 2 after removing index 2, so next() returns what was index 3.
     * The FlashCard is also disabled and removed from its box's live list.
     */
    public final void removeCard(QuizCard card) {
        card.getCard().setEnabled(false);
        position--;
        cards.remove(card);
        card.getCardBox().getCards().remove(card.getCard());
    }

    public final boolean hasNext() {
        return position < cards.size();
    }

    public final QuizCard next() {
        return (QuizCard)cards.get(position++);
    }

    /**
     * Before the first next() this returns the first card, and with no cards it returns null.
     */
    public final QuizCard current() {
        if (cards.isEmpty()) {
            return null;
        }
        int cursor = position - 1;
        cursor = cursor < 0 ? 0 : cursor;
        return (QuizCard)cards.get(cursor);
    }

    /**
     * Every card needs an answer set, since each Boolean is unboxed. The empty-quiz template is
     * chosen when there are no cards or wrong answers outnumber right ones: 2 right and 3 wrong
     * picks it, while 3 and 3 does not.
     */
    public final String buildStatisticsHtml() {
        String templ;
        int total = cards.size();
        int correct = 0;
        for (Object o : cards) {
            correct = ((QuizCard)o).getAnswer() ? correct+1 : correct;
        }
        int incorrect = total - correct;

        if (total == 0 || incorrect > correct) {
            templ = LaunchApplication.getInstance().getResources().getString(R.string.flashcard_quiz_statistic_html_empty_quiz);
        } else {
            templ = LaunchApplication.getInstance().getResources().getString(R.string.flashcard_quiz_statistic_html);
        }
        return templ.replace("%RIGHT_ANSWER_COUNT%", String.valueOf(correct)).replace("%WRONG_ANSWER_COUNT%", String.valueOf(total - correct));
    }

    public final List getCards() {
        return cards;
    }
}
