/*
 * Binds one list row to a QuizCard and shows the card as a cached bitmap. bind switches cards,
 * cancels any running decode and calls loadImage: if the card's display path names an existing
 * file, BitmapLoadTask decodes it; otherwise the row is hidden and the card is asked for its back
 * HTML. onHtmlReady then decodes the file or sends the HTML to the shared CardRenderer with this
 * holder as callback, and results come back through onBitmapLoaded or onLoadFailed, which ignore
 * cards no longer bound. showBitmap also refreshes the selection marks and percentage.
 */
package com.jalnovex.dictionary.french.flashcard.ui.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.flashcard.model.FlashCard;
import com.jalnovex.dictionary.french.flashcard.quiz.CardSide;
import com.jalnovex.dictionary.french.flashcard.quiz.HtmlLoadListener;
import com.jalnovex.dictionary.french.flashcard.quiz.QuizCard;
import com.jalnovex.dictionary.french.flashcard.ui.FlashCardMode;

import java.io.File;
import java.lang.ref.WeakReference;

public final class FlashcardView implements HtmlLoadListener, BitmapCallback {
    /**
     * Weak, so the holder does not keep the activity alive; the click listeners read it.
     */
    WeakReference activityRef;
    QuizCard card;
    /**
     * Passed to the renderer as the render rank.
     */
    private int position;
    /**
     * The last decode started; it is cancelled when a different card is bound.
     */
    private AsyncTask loadTask;
    private final CardRenderer renderer;
    /**
     * The card's FlashCard, which holds its enabled, active and percentage state; showBitmap
     * matches it by identity.
     */
    FlashCard cardSelection;
    private final ViewGroup container;
    private final FlashCardMode mode;
    private final View view;
    private final ImageView bitmapView;

    public FlashcardView(Activity activity, ViewGroup viewGroup, View view, QuizCard quizCard, int position, FlashCardMode mode, CardRenderer renderer) {
        container = viewGroup;
        this.mode = mode;
        this.view = view;
        bitmapView = (ImageView) view.findViewById(R.id.bitmap_cache);
        this.renderer = renderer;
        activityRef = new WeakReference(activity);
        // Must come after bitmapView and renderer are assigned, because loadImage uses both.
        bind(quizCard, position);
        View removeIcon = view.findViewById(R.id.card_remove);
        // In add mode the remove icon is hidden and gets no listener.
        if (this.mode == FlashCardMode.ADD_CARDS) {
            removeIcon.setVisibility(View.INVISIBLE);
        } else {
            removeIcon.setOnClickListener(new RemoveClickListener(this));
        }
        view.setOnClickListener(new BroadcastClickListener(this));
    }

    private void loadImage() {
        // Holds the renderer lock, the one render and renderNext use, while checking the file and
        // requesting HTML.
        synchronized (renderer) {
            if (!TextUtils.isEmpty(card.getDisplayHtml()) && new File(card.getDisplayHtml()).exists()) {
                startLoad(card.getDisplayHtml());
            } else {
                // The row stays hidden until a bitmap arrives; a later bind of the same card
                // reloads any row that is still hidden.
                view.setVisibility(View.INVISIBLE);
                card.requestBackHtml(this);
            }
        }
    }

    private void setPercent(byte perc) {
        final TextView percentageTextView = (TextView) view.findViewById(R.id.flash_card_percent_text_view);
        // Hidden when the card is not active, although the text is still updated.
        percentageTextView.setVisibility(!cardSelection.isActive() ? View.INVISIBLE : View.VISIBLE);
        percentageTextView.setText(String.valueOf(perc) + "%");
        // Example: 40 percent sets the background drawable's level to 40.
        percentageTextView.getBackground().setLevel(perc);
    }

    void showBitmap(Bitmap bitmap) {
        bitmapView.setImageBitmap(bitmap);
        setSelected(cardSelection.isEnabled());
        setPercent((byte) cardSelection.getPercentage());
        // Still attached to the container, so the bitmap stands where it belongs.
        if (container.indexOfChild(view) != -1) {
            return;
        }
        // The view was recycled: show the bitmap on the holder that now displays the same card
        FlashCard fc = cardSelection;
        // Assumes every child's tag is a FlashcardView; if no child shows the same FlashCard, the
        // bitmap stays on the detached view alone.
        for (int i = 0, j = container.getChildCount(); i < j; i++) {
            FlashcardView flashCardHolder = (FlashcardView) container.getChildAt(i).getTag();
            if (flashCardHolder.cardSelection == fc) {
                flashCardHolder.showBitmap(bitmap);
                return;
            }
        }
    }

    private synchronized void startLoad(String path) {
        view.setVisibility(View.VISIBLE);
        // Runs on AsyncTask's default executor.
        loadTask = new BitmapLoadTask(this).execute(new String[]{path});
    }

    void setSelected(boolean selected) {
        // The model is updated first and the views below read it back.
        cardSelection.setEnabled(selected);
        view.findViewById(R.id.checkmark_is_card_selected).setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        view.findViewById(R.id.flash_card_view_with_bg).setEnabled(cardSelection.isEnabled());
        view.findViewById(R.id.right_gradient).setEnabled(cardSelection.isEnabled());
        view.findViewById(R.id.bottom_gradient).setEnabled(cardSelection.isEnabled());
    }

    public final synchronized void bind(QuizCard quizCard, int position) {
        if (quizCard == null)
            throw new IllegalArgumentException("quizCard should not be null");

        this.position = position;
        // The first bind has a null card, so it always counts as a new card.
        boolean newCard = !quizCard.equals(card);

        if (newCard) {
            if (card != null) {
                // Stops HTML callbacks for the card being replaced.
                card.removeListener(this);
            }
            if (loadTask != null) {
                loadTask.cancel(true);
            }

            cardSelection = quizCard.getCard();
            card = quizCard;
            // Clears the old image so the previous card's bitmap is not shown under the new one.
            bitmapView.setImageDrawable(null);
            loadImage();
        } else {
            // Same card: reload only when the row is still hidden, that is, when no bitmap has
            // been shown yet.
            if (view.getVisibility() != View.VISIBLE)
                loadImage();
        }

        // Runs on every bind, so selection marks and percentage always match the bound card.
        setSelected(cardSelection.isEnabled());
        setPercent((byte) cardSelection.getPercentage());
    }

    @Override
    public final synchronized void onBitmapLoaded(QuizCard quizCard, Bitmap bitmap) {
        // A late result for a card this holder no longer shows is dropped.
        if (!card.equals(quizCard))
            return;

        view.setVisibility(View.VISIBLE);

        showBitmap(bitmap);
    }

    @Override
    public final void onLoadFailed(QuizCard quizCard, Throwable throwable) {
        throwable.printStackTrace();
        // For the bound card, asks for the back HTML again, which sends the card down the render
        // path once more.
        if (card.equals(quizCard))
            card.requestBackHtml(this);
    }

    @Override
    public final void onHtmlReady(String html, CardSide cardside, QuizCard quizCard) {
        // The file may exist by now, for example after an earlier render saved it, in which case
        // no new render is needed.
        if (!TextUtils.isEmpty(quizCard.getDisplayHtml()) && new File(quizCard.getDisplayHtml()).exists()) {
            startLoad(quizCard.getDisplayHtml());
        } else {
            // Renders the back side, with the row position as rank and this holder as callback.
            renderer.render(html, quizCard, quizCard.getCard().getBack(), position, this);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        if ((obj == null) || (getClass() != obj.getClass()))
            return false;
        FlashcardView flashCardHolder = (FlashcardView) obj;
        // Equality and hash follow the bound card, which is never null after construction.
        return card.equals(flashCardHolder.card);
    }

    @Override
    public final int hashCode() {
        return card.hashCode();
    }


}
