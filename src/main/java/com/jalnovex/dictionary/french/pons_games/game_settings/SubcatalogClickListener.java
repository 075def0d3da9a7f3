/*
 * Opens the next catalog level when a row's arrow is tapped, or the demo dialog when the entry is
 * locked and the version is not full.
 */
package com.jalnovex.dictionary.french.pons_games.game_settings;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalnovex.dictionary.french.DemoDialog;
import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.engine.WordEntry;
import com.jalnovex.dictionary.french.engine.WordSource;
import com.torvibex.ActionBarActivity;

import java.util.ArrayList;

/**
 * OnClickListener for moving to a subcatalog level
 */
final class SubcatalogClickListener implements View.OnClickListener {
	final CatalogAdapter catAdapter;
	int position;
	View convertView;

	SubcatalogClickListener(CatalogAdapter adapter, int position, View convertView) {
		this.catAdapter = adapter;
		this.position = position;
		this.convertView = convertView;
	}

	@Override
    public final void onClick(View view) {
        // Entries are reloaded from the engine for the adapter's current hierarchy and picked by
        // the stored position.
        WordSource engine = com.jalnovex.dictionary.french.engine.EngineLoader.findEngine(catAdapter.fromLang, catAdapter.toLang);
        ArrayList list = new ArrayList();
        list.addAll(engine.loadWords(catAdapter.hierarchy));
        if (!catAdapter.fullVersion && ((WordEntry) list.get(position)).isLocked()) {
            DemoDialog dialog = new DemoDialog((ActionBarActivity) catAdapter.context);
            dialog.setCancelable(true);
            dialog.show();
        } else if (!((WordEntry) list.get(0)).isPhrase()) {
            // Navigation only happens on a level of catalogs, judged by its first entry; on a
            // level of phrases a tap does nothing. The adapter's shared hierarchy is changed
            // before the intent is built, so the new path is the old one plus this position.
            catAdapter.hierarchy.add(Integer.valueOf(position));
            Intent intent = SettingsGamesActivityGroups.createIntent(catAdapter.context, catAdapter.hierarchy, catAdapter.fromLang, catAdapter.toLang, catAdapter.fullVersion, catAdapter.typeOfSample);
            intent.putExtra("nameheader", ((WordEntry) list.get(position)).getWord());
            ((Activity) catAdapter.context).finish();
            catAdapter.context.startActivity(intent);
            // overridePendingTransition is called right after finish and startActivity so the
            // slide animation applies to this switch.
            CatalogAdapter.lastTransition = TransitionType.SLIDE_LEFT;
            ((Activity) catAdapter.context).overridePendingTransition(R.anim.settings_slide_left_in, R.anim.settings_slide_left_out);
        }
    }
}
