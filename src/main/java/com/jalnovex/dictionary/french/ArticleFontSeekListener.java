/*
 * Redraws the article preview at the font size that a seek bar position maps to. On user drags it
 * also calls syncSeekBar to move the list-text bar.
 */
package com.jalnovex.dictionary.french;

import android.widget.SeekBar;

final class ArticleFontSeekListener implements SeekBar.OnSeekBarChangeListener {
	final FontSettingsView owner;

	ArticleFontSeekListener(FontSettingsView view) {
		super();
		owner = view;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// This is the same ceil mapping that savePreferences uses, so the preview shows the size
		// that will be saved.
		int newArticleFont = (int) Math.ceil(((double) SettingsFontFragment.articleFontMax - SettingsFontFragment.articleFontMin) / SettingsFontFragment.seekMax * progress) + SettingsFontFragment.articleFontMin;
		owner.articlePreview.loadDataWithBaseURL("shdd:/translation", FontSettingsView.buildPreviewHtml(newArticleFont), "text/html", null, null);
		// Programmatic moves skip syncing, so a mirrored bar does not push its change back.
		if (fromUser) {
			FontSettingsView.syncSeekBar(owner, owner.listTextSeek, owner.articleFontSeek);
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}
}
