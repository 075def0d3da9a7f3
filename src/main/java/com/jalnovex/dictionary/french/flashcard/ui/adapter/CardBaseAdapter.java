/*
 * Presents CardBox items in a list, choosing a layout per box type and handing all binding to
 * BrandingConfig.bindCardView with the dictionary, the current selection mode, the position and
 * one shared click listener. A row is reused only when its tag is a CardViewHolder built for the
 * same CardBoxType; otherwise a new view is inflated. Clicks go through TagClickListener, which
 * passes the clicked view's Integer tag to the public listener field. setCards replaces the list
 * and refreshes the list view, while setDisplayMode only stores the mode.
 */
package com.jalnovex.dictionary.french.flashcard.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.flashcard.model.CardBox;
import com.jalnovex.dictionary.french.flashcard.model.CardBoxType;
import com.jalnovex.dictionary.french.flashcard.ui.SelectionMode;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.core.Dictionary;

import java.util.List;

public final class CardBaseAdapter extends BaseAdapter {
    /**
     * May stay null; clicks are then ignored by TagClickListener.
     */
    public IndexClickListener listener;
    private List cards;
    private SelectionMode displayMode;
    /**
     * One instance serves every row and reads the listener field at click time, so the listener
     * can be assigned after the adapter is built.
     */
    private final View.OnClickListener clickListener = new TagClickListener(this);
    private final LayoutInflater inflater;
    private final Dictionary dictionary;
    private Context context;

    public CardBaseAdapter(Context context, List list) {
        cards = list;
        displayMode = SelectionMode.NORMAL;
        inflater = LayoutInflater.from(context);
        this.context = context;
        // Looked up once at construction; later changes to the session's dictionary are not seen
        // by this adapter.
        dictionary = LaunchApplication.getInstance().getSession().getDictionaryHolder().getDictionary();
    }

    public final CardBox getCard(int i) {
        return (CardBox) cards.get(i);
    }

    public final List getCards() {
        return cards;
    }

    public final void setDisplayMode(SelectionMode selectionmode) {
        // Does not call notifyDataSetChanged, so visible rows keep the old mode until the caller
        // refreshes them.
        displayMode = selectionmode;
    }

    public final void setCards(List list) {
        cards = list;
        notifyDataSetChanged();
    }

    // Maps list positions to card ids
    public final long[] getCardIds(long[] al) {
        // Example: positions {2, 0} give {id of cards[2], id of cards[0]}. Each position is cast
        // to int and must be a valid index, otherwise get throws IndexOutOfBoundsException.
        long[] al1 = new long[al.length];
        int i = 0;
        for (long position : al) {
            al1[i] = ((CardBox) cards.get((int) position)).getId();
            i++;
        }

        return al1;
    }

    public final int getCount() {
        return cards.size();
    }

    public final Object getItem(int i) {
        return getCard(i);
    }

    public final long getItemId(int i) {
        // The id is simply the position.
        return (long) i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup) {
        CardBoxType cardboxtype = ((CardBox) cards.get(i)).getType();
        CardViewHolder cardviewholder;
        // Reuse needs all three: a non-null view, a CardViewHolder tag, and the same box type,
        // because the two types use different layouts.
        if (view == null || !(view.getTag() instanceof CardViewHolder) || !cardboxtype.equals(((CardViewHolder) view.getTag()).type)) {
            View inflatedView;
            if (CardBoxType.MANY_CARDS_FOR_ARTICLE.equals(cardboxtype))
                inflatedView = inflater.inflate(R.layout.mflashcard_settings_item_details, viewgroup, false);
            else {
                // Every other box type takes its layout from the branding configuration.
                int layoutId = BrandingConfig.getInstance().getSettingsItemLayout();
                inflatedView = inflater.inflate(layoutId, viewgroup, false);
            }
            cardviewholder = new CardViewHolder(context, inflatedView, cardboxtype);
            cardviewholder.itemView.setTag(cardviewholder);
        } else {
            cardviewholder = (CardViewHolder) view.getTag();
        }
        CardBox cardbox = getCard(i);
        BrandingConfig.getInstance().bindCardView(cardviewholder, cardbox, dictionary, displayMode, i, clickListener);
        return cardviewholder.itemView;
    }

    public final boolean hasStableIds() {
        return true;
    }


}
