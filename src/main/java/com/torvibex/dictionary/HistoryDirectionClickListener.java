/*
 * Applies the direction chosen in the history filter popup. It then rebuilds the word list adapter
 * from a fresh history query, updates the filter label, closes the popup and refreshes the UI.
 */
package com.torvibex.dictionary;

import android.view.View;
import android.widget.AdapterView;

import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.evrivo.core.Dictionary;
import com.evrivo.core.list.WordListAdapter;

final class HistoryDirectionClickListener implements AdapterView.OnItemClickListener {
    final HistoryActivity activity;
    final CatalogProduct settings;

    HistoryDirectionClickListener(HistoryActivity activity, CatalogProduct settings) {
        this.activity = activity;
        this.settings = settings;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long id) {
        Dictionary dictionary = this.activity.session.getDictionary();
        // Positions mirror DirectionFilterAdapter: 0 filters on langFrom, 1 on the activity's
        // default filter for both directions, and any other position on langTo.
        if (i == 0) {
            this.activity.saveFilter(this.settings.langFrom);
        } else if (i == 1) {
            this.activity.saveFilter(this.activity.defaultFilter);
        } else {
            this.activity.saveFilter(this.settings.langTo);
        }
        // The new adapter is also stored in activity.adapter, so later code sees the filtered
        // list.
        activity.wordList.setAdapter(activity.adapter =
            new WordListAdapter(activity, dictionary, activity.history
                .query(activity.openCurrentDictionary())));
        activity.refreshFilterLabel();
        this.activity.filterPopup.dismiss();
        this.activity.refreshUi();
    }
}
