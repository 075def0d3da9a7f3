/*
 * Supplies the three rows of the history direction filter popup: source language, both directions,
 * then target language. The language labels come from string resources looked up by name, so each
 * product language needs a matching lang_ string. Each row shows a check icon, and only the row at
 * selectedIndex gets the selected icon. Row order matches the 0/1/2 positions that
 * HistoryDirectionClickListener maps back to filters.
 */
package com.torvibex.dictionary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;

import java.util.ArrayList;

final class DirectionFilterAdapter extends BaseAdapter {
    final HistoryActivity activity;
    ArrayList labels;
    Context context;
    LayoutInflater inflater;
    int selectedIndex;

    public DirectionFilterAdapter(HistoryActivity activity, Context context, CatalogProduct settings,
                                  int currentFilter) {
        labels = new ArrayList();
        this.activity = activity;
        // For a langFrom of "fr" this looks up the string named lang_fr in the activity's package.
        // getIdentifier returns 0 when there is none, and getString then throws.
        this.labels.add(
            activity.getResources()
                .getString(activity.getResources()
                    .getIdentifier(String.format("lang_%s", settings.langFrom), "string",
                        activity.getPackageName())));
        this.labels.add(context.getResources().getString(R.string.both_directions));
        this.labels.add(
            activity.getResources()
                .getString(activity.getResources()
                    .getIdentifier(String.format("lang_%s", settings.langTo), "string",
                        activity.getPackageName())));
        this.context = context;
        this.inflater = (LayoutInflater)this.context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Index of the row drawn with the selected check; a value outside 0 to 2 leaves every row
        // unselected.
        selectedIndex = currentFilter;
    }

    @Override
    public final int getCount() {
        return labels.size();
    }

    @Override
    public final Object getItem(int position) {
        return (String)labels.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        // A new row is inflated on every call; the passed view is not reused.
        View inflate = inflater.inflate(R.layout.popup_filter_item, parent, false);
        inflate.findViewById(R.id.check).setVisibility(View.VISIBLE);
        ((TextView) inflate.findViewById(R.id.label)).setText((CharSequence) labels.get(position));
        if (position == selectedIndex) {
            ((ImageView) inflate.findViewById(R.id.check)).setImageResource(R.drawable.icn_check_sel);
        }
        return inflate;
    }
}
