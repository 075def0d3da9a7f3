/*
 * Sets the list-text preview size as the bar moves. On user drags it lets syncSeekBar move the
 * article bar.
 */
package com.jalnovex.dictionary.french;

import android.widget.SeekBar;

final class ListTextSeekListener implements SeekBar.OnSeekBarChangeListener {
	final FontSettingsView owner;

	ListTextSeekListener(FontSettingsView view) {
		super();
		owner = view;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Unlike the article mapping, this float value is not rounded, which matches
		// savePreferences.
		float newListTextSize = (SettingsFontFragment.listTextMax - SettingsFontFragment.listTextMin) / SettingsFontFragment.seekMax * progress + SettingsFontFragment.listTextMin;
		owner.listTextPreview.setTextSize(newListTextSize);
		// Programmatic moves do not sync back.
		if (fromUser) {
			FontSettingsView.syncSeekBar(owner, owner.articleFontSeek, owner.listTextSeek);
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}
}
