/*
 * Click handler that passes null to the fragment's setTitle, the same method the translation
 * callback feeds with block labels.
 */
package com.torvibex.dictionary;

import android.view.View;

final class HideBlocksResetListener implements View.OnClickListener {
    final SettingsHideBlocksControlFragment fragment;

    HideBlocksResetListener(SettingsHideBlocksControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.setTitle(null);
    }
}
