/*
 * Re-sorts the statistics list whenever the sort radio group changes, taking the order from the
 * activity rather than from the checked id passed in.
 */
package com.jalnovex.dictionary.french.spell_game;

import android.widget.RadioGroup;

final class FilterChangeListener implements android.widget.RadioGroup.OnCheckedChangeListener {
    final StatisticsActivity activity;

    FilterChangeListener(StatisticsActivity statisticsactivity) {
        activity = statisticsactivity;
    }

    public final void onCheckedChanged(RadioGroup radiogroup, int i) {
        activity.adapter.sortBy(activity.getSortOrder());
    }
}
