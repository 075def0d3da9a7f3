/*
 * Flips the selection of every word in the current statistics language on a background thread: if
 * all were selected it clears them, otherwise it selects them all.
 */
package com.jalnovex.dictionary.french.spell_game;

import android.os.AsyncTask;

final class ToggleAllTask extends AsyncTask {
    final StatisticsActivity activity;

    ToggleAllTask(StatisticsActivity statisticsactivity) {
        activity = statisticsactivity;
    }

    protected final Object doInBackground(Object aobj[]) {
        boolean flag = activity.statisticsStore.allSelectedForLanguage(activity.language);
        activity.statisticsStore.setSelectedForLanguage(!flag, activity.language);
        // The adapter's WordStat flags are set to match the store, so rows redraw correctly
        // without a reload.
        for(int i = 0; i < activity.adapter.getCount(); i++)
            ((WordStat)activity.adapter.getItem(i)).selected = !flag;

        return Boolean.valueOf(!flag);
    }

    protected final void onPostExecute(Object obj) {
        Boolean boolean1 = (Boolean)obj;
        super.onPostExecute(boolean1);
        // The UI update is skipped once the activity is finishing.
        if(!activity.isFinishing()) {
            StatisticsActivity.setAllSelected(activity, boolean1.booleanValue());
            activity.adapter.notifyDataSetChanged();
        }
    }
}
