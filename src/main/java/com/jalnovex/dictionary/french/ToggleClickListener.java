/*
 * Click handler that toggles fontMatchCheck on the font view. The toggle fires any checked-change
 * listener registered on that checkbox.
 */
package com.jalnovex.dictionary.french;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {
    final FontSettingsView fragment;

    ToggleClickListener(FontSettingsView fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.fontMatchCheck.toggle();
    }
}
