/*
 * Holds the views of one card box row: the details, marker and selection icons and the percentage
 * text, looked up by id, plus the CardBoxType the row was inflated for, which CardBaseAdapter
 * compares before reusing the row.
 */
package com.jalnovex.dictionary.french.flashcard.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.flashcard.model.CardBoxType;
import com.evrivo.core.adapter.ItemViewHolder;

public final class CardViewHolder extends ItemViewHolder
{

    public CardBoxType type;
    public ImageView detailsIcon;
    public ImageView markerIcon;
    public ImageView selectionIcon;
    public TextView percentageText;
    public View itemView;

    public CardViewHolder(Context context, View v, CardBoxType cardboxtype)
    {
        super(context, v);
        itemView = v;
        detailsIcon = (ImageView)v.findViewById(R.id.iv_details);
        // Some layouts have no details icon; when present it starts invisible.
        if(detailsIcon != null)
            detailsIcon.setVisibility(View.INVISIBLE);
        type = cardboxtype;
        markerIcon = (ImageView)v.findViewById(R.id.iv_marker);
        percentageText = (TextView)v.findViewById(R.id.tv_percentage);
        selectionIcon = (ImageView)v.findViewById(R.id.iv_contextual_selection);
    }

    public final void applyTextSize()
    {
        // textViews comes from ItemViewHolder; null entries are skipped below.
        TextView views[] = textViews;
        int i = views.length;
        for(int j = 0; j < i; j++)
        {
            TextView textview = views[j];
            if(textview != null)
                textview.setTextSize(2, 18F);
        }

        // Unlike the loop above, there is no null check here, so the row layout must contain
        // tv_percentage.
        percentageText.setTextSize(2, 18F);
    }
}
