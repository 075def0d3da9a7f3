/*
 * Holds the available themes and the current choice, saving the choice under key "t" in the Themes
 * preferences and painting views with its colors. The constructor restores the saved id, the
 * picker dialog lists the themes with the current one checked, and ThemeSelectListener saves the
 * pick through setTheme. ThemeIndexCallable and ThemeSelectListener read themes and selectedTheme
 * directly.
 */
package com.jalnovex.dictionary.french;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalnovex.dictionary.french.downloaddialogs.CommonDialog;
import com.jalnovex.dictionary.french.downloaddialogs.DialogBuilder;
import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;

public class ThemeChooser {

    final Theme themes[];

    private boolean locked;
    Theme selectedTheme;

    public ThemeChooser(Theme... allThemes) {
        themes = allThemes;

        // The first theme's id is the default, so an empty array fails here with an index error.
        String selectedThemeId = PreferenceGroup.Themes.getPreferences().getString("t", allThemes[0].id);

        for (Theme theme : allThemes) {
            if (theme.id.equals(selectedThemeId)) {
                selectedTheme = theme;
                break;
            }
        }

        // A saved id that matches none of the themes also falls back to the first theme.
        if (selectedTheme == null)
            selectedTheme = allThemes[0];
    }

    public final int getThemeCount() {
        return themes.length;
    }

    public final ThemeChooser applyThemeColor(View view) {
        view.setBackgroundColor(view.getContext().getResources().getColor(getBackgroundColorRes()));
        return this;
    }

    /**
     * After lock() only force true repaints; a ListView also gets the same color as its cache
     * color hint, which Android draws while scrolling.
     */
    public final ThemeChooser applyThemeColorIfUnlocked(boolean force, View view) {
        if (!locked || force) {
            view.setBackgroundColor(view.getContext().getResources().getColor(selectedTheme.contentColorRes));
            if (view instanceof ListView) {
                ((ListView) view).setCacheColorHint(LaunchApplication.getInstance().getResources().getColor(selectedTheme.contentColorRes));
            }
        }
        return this;
    }

    public final void setTheme(Theme theme) {
        // commit() writes synchronously before the in-memory choice changes.
        PreferenceGroup.Themes.getPreferences().edit().putString("t", theme.id).commit();
        selectedTheme = theme;
    }

    /**
     * The adapter labels rows with Theme.toString, and the current theme's index is checked; -1
     * checks no row.
     */
    public final void showThemePicker(ActionBarActivity activity, final Runnable onSelected) {
        CommonDialog.create(activity,
                new DialogBuilder()
                        .withSingleChoiceAdapter(
                                new ArrayAdapter(activity, android.R.layout.simple_list_item_single_choice, android.R.id.text1, themes),
                                new ThemeIndexCallable(this).findSelectedIndex(),
                                new ThemeSelectListener(this, onSelected)
                        )
        ).show();
    }

    public final Theme getTheme() {
        return selectedTheme;
    }

    /**
     * Unlike the other getters this is not final, so a subclass can change the background color
     * that applyThemeColor uses.
     */
    public int getBackgroundColorRes() {
        return selectedTheme.backgroundColorRes;
    }

    /**
     * This class has no way to clear the flag; it only gates applyThemeColorIfUnlocked.
     */
    public final void lock() {
        locked = true;
    }
}
