/*
 * Click handler that flips the fragment's checkBox, which then notifies whatever checked-change
 * listener the checkbox has.
 */
package com.jalnovex.dictionary.french;

import android.view.View;

final class CheckboxToggleListener implements View.OnClickListener {
    final SettingsFragment fragment;

    CheckboxToggleListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.checkBox.setChecked(!fragment.checkBox.isChecked());
    }
}
