/*
 * Stores the match-font checkbox state and then resyncs the font view's two seek bars.
 */
package com.jalnovex.dictionary.french;

import android.widget.CompoundButton;

final class MatchFontCheckListener implements CompoundButton.OnCheckedChangeListener {
    final FontSettingsView fragment;

    MatchFontCheckListener(FontSettingsView fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // commit writes synchronously, so the stored value is in place before syncSeekBar is
        // called.
        fragment.prefs.edit().putBoolean("key_match_font", isChecked).commit();
        FontSettingsView.syncSeekBar(fragment, fragment.articleFontSeek, fragment.listTextSeek);
    }
}
