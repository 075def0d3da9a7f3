/*
 * Click handler that starts SettingsHideBlocksActivity through the fragment's startActivity. It
 * sets the intent's "w" extra to ContentKind.CONTAINER, the same value the font and My View
 * launchers pass.
 */
package com.jalnovex.dictionary.french;

import android.content.Intent;
import android.view.View;

import com.torvibex.ContentKind;
import com.torvibex.dictionary.SettingsHideBlocksActivity;

final class HideBlocksClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    HideBlocksClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        SettingsFragment settings = fragment;
        Intent intent = new Intent(fragment.getActivity(), SettingsHideBlocksActivity.class);
        fragment.getActivity();
        settings.startActivity(intent.putExtra("w", ContentKind.CONTAINER));
    }
}
