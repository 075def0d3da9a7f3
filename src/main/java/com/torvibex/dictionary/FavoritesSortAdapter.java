/*
 * Lists every SortOrder as a popup row with its label string and a check icon, marking the current
 * order as selected.
 */
package com.torvibex.dictionary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnovex.dictionary.french.R;

final class FavoritesSortAdapter extends ArrayAdapter<SortOrder> {
    final FavoritesActivity activity;
    LayoutInflater inflater;
    int selectedIndex;

    FavoritesSortAdapter(FavoritesActivity activity, Context context, SortOrder order) {
        // Resource id 0 is never inflated, because getView inflates its own row layout.
        super(context, 0, SortOrder.values());
        this.activity = activity;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Rows follow enum declaration order, so the ordinal equals the row position;
        // DATE_SORT_ASC, for example, marks row 2.
        this.selectedIndex = order.ordinal();
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        // Inflated anew on each call; the passed view is not reused.
        View inflate = this.inflater.inflate(R.layout.popup_filter_item, parent, false);
        inflate.findViewById(R.id.check).setVisibility(View.VISIBLE);
        ((TextView) inflate.findViewById(R.id.label)).setText(getItem(position).labelRes);
        if (position == this.selectedIndex) {
            ((ImageView) inflate.findViewById(R.id.check)).setImageResource(R.drawable.icn_check_sel);
        }
        return inflate;
    }
}
