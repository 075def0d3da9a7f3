/*
 * Saves each checked change of a CheckboxSettingItem under its preference key. apply updates
 * memory at once and writes to disk in the background, so the callback does not block.
 */
package com.jalnovex.dictionary.french;

import android.widget.CompoundButton;

final class PreferenceSaveListener implements CompoundButton.OnCheckedChangeListener {
    final CheckboxSettingItem checkboxItem;

    PreferenceSaveListener(CheckboxSettingItem item) {
        checkboxItem = item;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        checkboxItem.preferences.edit().putBoolean(checkboxItem.prefKey, isChecked).apply();
    }
}
