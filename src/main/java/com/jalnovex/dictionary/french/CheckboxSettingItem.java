/*
 * A setting row with a visible checkbox whose state is read from and written to a
 * SharedPreferences boolean under prefKey. Tapping the row toggles the box, and
 * PreferenceSaveListener stores the change.
 */
package com.jalnovex.dictionary.french;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.widget.CompoundButton;

public final class CheckboxSettingItem extends SettingItem {
    protected CompoundButton checkBox;
    final SharedPreferences preferences;
    final String prefKey;
    /**
     * Used only when prefKey is absent, so enableByDefault has to be called before the view is
     * built.
     */
    private boolean checkedByDefault = false;

    public CheckboxSettingItem(String prefKey, SharedPreferences preferences, CharSequence title,
                               CharSequence summary, LayoutInflater inflater) {
        super(title, summary, inflater, null);
        this.prefKey = prefKey;
        this.preferences = preferences;
    }

    public final void enableByDefault() {
        checkedByDefault = true;
    }

    public final CheckboxSettingItem buildCheckboxItem() {
        super.createView();
        checkBox = (CompoundButton) layout.findViewById(R.id.checkbox);
        // The base createView hides the checkbox, so this shows it again (0 is View.VISIBLE).
        checkBox.setVisibility(0);
        checkBox.setChecked(preferences.getBoolean(prefKey, checkedByDefault));
        // The listener is attached after the initial setChecked, so loading the stored value does
        // not write it back.
        checkBox.setOnCheckedChangeListener(new PreferenceSaveListener(this));
        return this;
    }

    @Override
    protected final void onItemClick() {
        checkBox.setChecked(!checkBox.isChecked());
    }

    @Override
    public final SettingItem createView() {
        return buildCheckboxItem();
    }
}
