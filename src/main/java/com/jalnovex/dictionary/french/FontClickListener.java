/*
 * Click handler that opens SettingsFontActivity with ContentKind.CONTAINER as the "w" extra. It
 * starts the activity through the fragment rather than through the activity.
 */
package com.jalnovex.dictionary.french;

import android.content.Intent;
import android.view.View;

import com.torvibex.ContentKind;

final class FontClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    FontClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        SettingsFragment settings = fragment;
        Intent intent = new Intent(fragment.getActivity(), SettingsFontActivity.class);
        fragment.getActivity();
        settings.startActivity(intent.putExtra("w", ContentKind.CONTAINER));
    }
}
