/*
 * Forwards a row click to the SettingItem's onItemClick, so subclass overrides such as the
 * checkbox toggle run.
 */
package com.jalnovex.dictionary.french;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
    final SettingItem item;

    ItemClickListener(SettingItem item) {
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        item.onItemClick();
    }
}
