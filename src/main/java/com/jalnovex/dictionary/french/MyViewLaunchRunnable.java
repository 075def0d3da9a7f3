/*
 * Runnable that opens SettingsMyViewActivity from the fragment with ContentKind.CONTAINER as the
 * "w" extra. ActivityLaunchRunnable opens the same screen but passes an activity's start mode
 * instead.
 */
package com.jalnovex.dictionary.french;

import android.content.Intent;

import com.torvibex.ContentKind;

final class MyViewLaunchRunnable implements Runnable {
    final SettingsFragment fragment;

    MyViewLaunchRunnable(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        SettingsFragment settings = fragment;
        Intent intent = new Intent(fragment.getActivity(), SettingsMyViewActivity.class);
        fragment.getActivity();
        settings.startActivity(intent.putExtra("w", ContentKind.CONTAINER));
    }
}
