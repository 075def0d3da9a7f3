package com.evrivo.branding.drawer;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalnovex.dictionary.french.NavigationHelper;
import com.torvibex.dictionary.WordsActivity;

/**
 * Handles taps in the language dialog. A language row stores the language and then opens the
 * catalog.
 */
final class LanguageItemClickListener implements AdapterView.OnItemClickListener{
	private final LanguageMenu owner;
	private final LanguageListAdapter adapter;
	private final WordsActivity activity;

	/**
	 * Construct new click listener
	 * @param owner - listener owner
	 * @param adapter - adapter of the language list
	 * @param activity - adapter owner activity
	 */
	LanguageItemClickListener(final LanguageMenu owner, final LanguageListAdapter adapter, final WordsActivity activity) {
		this.owner = owner;
		this.adapter = adapter;
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView parent, final View v, final int position, final long id) {
		final int type = adapter.getItemViewType(position);
		// Header rows hold a null product, so they must not reach selectLanguage.
		if (type != LanguageListAdapter.TYPE_HEADER) {
			final LanguageItem item = (LanguageItem) parent.getAdapter().getItem(position);
			LanguageMenu.selectLanguage(activity, item.product);

			// The "force" extra goes with the catalog intent and is read by WordsActivity.
			NavigationHelper.launchFromDrawer(activity, new Intent(activity, WordsActivity.class).putExtra("force", true));
		}
	}
}
