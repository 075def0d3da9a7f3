/*
 * On click, deletes every saved spelling statistic for the given language, empties the list that
 * showed them and finishes the activity. The store is opened, used and closed within the one
 * click.
 */
package com.jalnovex.dictionary.french;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.evrivo.core.importer.SpellStatisticsStore;

final class DeleteDictionaryListener
    implements android.view.View.OnClickListener
{

    DeleteDictionaryListener(ClearStatisticsDialog clearstatisticsdialog, Activity activity, String language, ListView listview)
    {
        dialog = clearstatisticsdialog;
        this.activity = activity;
        this.language = language;
        listView = listview;
    }

    public final void onClick(View view)
    {
        SpellStatisticsStore spellstatisticsstore = (new SpellStatisticsStore(activity)).open();
        spellstatisticsstore.deleteForLanguage(language);
        spellstatisticsstore.close();
        // Dropping the adapter clears the list at once, before the activity finishes.
        listView.setAdapter(null);
        activity.finish();
    }

    final ClearStatisticsDialog dialog;
    final Activity activity;
    final String language;
    final ListView listView;
}
