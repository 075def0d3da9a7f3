/*
 * Shows one bullet image per quiz card in one or two rows and keeps each bullet's drawable level
 * in step with its card's state. rebuildBullets fills the bullets list in card order, so bullet i
 * belongs to card i. animateBullets relies on that order and throws when the two counts differ.
 * Cards being shown get the shrink animation with an ImageLevelAnimationListener, finished cards
 * get level 3 or 4 by their answer, and waiting cards get level 1.
 */
package com.jalnovex.dictionary.french.flashcard.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.flashcard.quiz.QuizCard;
import com.jalnovex.dictionary.french.flashcard.quiz.QuizSession;

import java.util.ArrayList;
import java.util.List;

final class BulletsView {
    /**
     * Bullet ImageViews in card order: the first-row bullets first, then the second-row bullets.
     */
    List bullets;
    Animation growAnimation;
    LinearLayout firstRow;
    LinearLayout secondRow;
    private final LayoutInflater inflater;
    private final QuizSession quizCards;
    private Animation shrinkAnimation;

    BulletsView(View rootView, QuizSession session) {
        inflater = LayoutInflater.from(rootView.getContext());
        shrinkAnimation = AnimationUtils.loadAnimation(rootView.getContext(), R.anim.shrink_from_bottom);
        growAnimation = AnimationUtils.loadAnimation(rootView.getContext(), R.anim.grow_from_top);
        quizCards = session;
        firstRow = (LinearLayout) rootView.findViewById(R.id.quiz_bullets_first);
        secondRow = (LinearLayout) rootView.findViewById(R.id.quiz_bullets_second);
        rebuildBullets();
    }

    private void rebuildBullets() {
        int i;
        int totalCards = quizCards.getCards().size();
        bullets = new ArrayList(totalCards);
        firstRow.removeAllViews();
        secondRow.removeAllViews();
        // With no cards both rows are left empty and the bullets list stays empty, which still
        // matches a card count of 0.
        if (totalCards != 0) {
            int firstRowCount;
            int secondRowCount = 0;
            // more than ten bullets are split over two rows
            if (totalCards > 10) {
                // Example: with 13 cards the second row gets 13/2 = 6 and the first row 13 - 6 =
                // 7, so on odd counts the extra bullet goes to the first row. Ten or fewer cards
                // stay in one row.
                firstRowCount = totalCards / 2;
                secondRowCount = firstRowCount;
                firstRowCount = totalCards - firstRowCount;
            } else {
                firstRowCount = totalCards;
            }
            // 0 is VISIBLE and 4 is INVISIBLE. Here firstRowCount is at least 1, so the first row
            // is shown.
            firstRow.setVisibility(firstRowCount > 0 ? 0 : 4);
            for (i = 0; i < firstRowCount; i++) {
                View layout = inflater.inflate(R.layout.mflashcard_quiz_bullet, firstRow, false);
                ImageView img = (ImageView) layout.findViewById(R.id.flashcard_bullet_image_view);
                img.setImageLevel(1);
                bullets.add(img);
                firstRow.addView(layout);
            }
            // 8 is GONE, so a single-row layout leaves no space for the empty second row.
            secondRow.setVisibility(secondRowCount > 0 ? 0 : 8);
            for (i = 0; i < secondRowCount; i++) {
                ImageView img1 = (ImageView) inflater.inflate(R.layout.mflashcard_quiz_bullet, secondRow, false).findViewById(R.id.flashcard_bullet_image_view);
                img1.getDrawable().setLevel(1);
                bullets.add(img1);
                secondRow.addView(img1);
            }
        }
    }

    /**
     * Rebuilds the bullets for the session's current card list, then syncs them with no end
     * listener.
     */
    public final void reset() {
        rebuildBullets();
        animateBullets(null);
    }

    public final void animateBullets(Animation.AnimationListener endListener) {
        int cardsSize = quizCards.getCards().size();
        if (bullets.size() != cardsSize) {
            throw new IllegalStateException("Size of bullets list not equals size of cards list. BulletsSize:" + bullets.size() + "QuizCardsSize:" + cardsSize);
        } else if (cardsSize != 0) {
            List cards = quizCards.getCards();
            for (int i = 0; i < cards.size(); i++) {
                QuizCard card = (QuizCard) cards.get(i);
                ImageView img = (ImageView) bullets.get(i);
                switch (card.getState()) {
                    case SHOWING_FRONT_SIDE:
                    case SHOWING_BACK_SIDE:
                        // A shown card animates only when its bullet is not already at level 2,
                        // unless a listener is passed, in which case it always animates so the
                        // listener gets called. shrinkAnimation is a single shared object, so each
                        // call replaces its listener.
                        if (2 != img.getDrawable().getLevel() || endListener != null) {
                            shrinkAnimation.setAnimationListener(new ImageLevelAnimationListener(this, img, endListener));
                            img.startAnimation(shrinkAnimation);
                            break;
                        }
                        break;
                    case COMPLETE:
                        // A card answered false gets level 4 and one answered true gets level 3.
                        if (!card.getAnswer()) {
                            img.setImageLevel(4);
                            break;
                        } else {
                            img.setImageLevel(3);
                            break;
                        }
                    case WAIT_FOR_SHOW:
                        img.setImageLevel(1);
                        break;
                    default:
                        break;
                }
                // Redraws the bullet so a changed level appears at once.
                img.invalidate();
            }
        }
    }
}
