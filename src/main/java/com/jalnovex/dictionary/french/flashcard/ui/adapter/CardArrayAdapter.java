/*
 * Supplies list rows for quiz cards: each row is inflated from card_layout once and keeps a
 * FlashcardView in its tag, so a recycled row rebinds its existing holder to the new card and
 * position instead of building a new one. The activity, container, mode and renderer given to the
 * constructor are passed unchanged to every holder the adapter creates.
 */
package com.jalnovex.dictionary.french.flashcard.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.flashcard.quiz.QuizCard;
import com.jalnovex.dictionary.french.flashcard.ui.FlashCardMode;
import com.jalnovex.dictionary.french.flashcard.ui.widget.CardRenderer;
import com.jalnovex.dictionary.french.flashcard.ui.widget.FlashcardView;

import java.util.List;

public final class CardArrayAdapter extends ArrayAdapter {
    private CardRenderer listener;
    private FlashCardMode mode;
    private LayoutInflater inflater;
    private ViewGroup container;
    private Activity activity;

    public CardArrayAdapter(final Activity activity, final ViewGroup container, final List cards, FlashCardMode mode, CardRenderer listener) {
        super(activity, R.layout.card_layout, cards);
        // Fetched once here and reused for every row inflation.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        this.container = container;
        this.mode = mode;
        this.listener = listener;
    }

    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        View rowView = convertView;

        if (rowView == null) {
            rowView = inflater.inflate(R.layout.card_layout, parent, false);
        }

        FlashcardView holder = (FlashcardView) rowView.getTag();
        // A freshly inflated row has no tag yet; any row that has been through this method carries
        // a FlashcardView.
        if (holder == null) {
            // No separate bind call is needed here, because the FlashcardView constructor binds
            // the card and position itself.
            rowView.setTag(new FlashcardView(activity, container, rowView, (QuizCard) getItem(position), position, mode, listener));
        } else {
            holder.bind((QuizCard) getItem(position), position);
        }

        return rowView;
    }
}
