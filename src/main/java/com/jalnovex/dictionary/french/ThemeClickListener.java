/*
 * Opens the theme picker for the fragment's activity and hands it a ThemeTitleRunnable, which uses
 * the title and item views held here.
 */
package com.jalnovex.dictionary.french;

import android.view.View;
import android.widget.TextView;

import com.torvibex.ActionBarActivity;

final class ThemeClickListener implements View.OnClickListener {
    final SettingsFragment fragment;
    final ThemeChooser themeManager;
    final TextView titleView;
    final View itemView;

    ThemeClickListener(SettingsFragment fragment, ThemeChooser themeManager,
                       TextView titleView, View itemView) {
        this.fragment = fragment;
        this.themeManager = themeManager;
        this.titleView = titleView;
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View view) {
        // getActivity must return an ActionBarActivity, or the cast throws ClassCastException.
        themeManager.showThemePicker((ActionBarActivity) fragment.getActivity(),
                new ThemeTitleRunnable(this));
    }
}
