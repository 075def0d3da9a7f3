/*
 * Toggles the tapped statistics row in or out of the spelling selection and copies the store's new
 * state onto that row's WordStat. It then refreshes the select-all state and redraws the list.
 */
package com.jalnovex.dictionary.french.spell_game;

import android.view.View;
import android.widget.AdapterView;

import com.evrivo.core.WordItem;

final class ItemToggleClickListener implements android.widget.AdapterView.OnItemClickListener {
    final StatisticsActivity activity;

    ItemToggleClickListener(StatisticsActivity statisticsactivity) {
        activity = statisticsactivity;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        WordItem worditem = activity.getWordItem(i, true);
        ((WordStat)activity.adapter.getItem(i)).selected = activity.statisticsStore.toggleSelected(worditem);
        // Select-all is recomputed from the store, so selecting the last unselected word turns it
        // on.
        StatisticsActivity.setAllSelected(activity, activity.statisticsStore.allSelectedForLanguage(activity.language));
        activity.adapter.notifyDataSetChanged();
    }
}
