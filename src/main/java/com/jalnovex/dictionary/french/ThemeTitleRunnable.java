/*
 * Rewrites the row title as the localized themes title, " - " and the current theme, then calls
 * applyThemeColorIfUnlocked(false) on the row view.
 */
package com.jalnovex.dictionary.french;

final class ThemeTitleRunnable implements Runnable {
    final ThemeClickListener owner;

    ThemeTitleRunnable(ThemeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.titleView.setText(
                owner.fragment.getString(R.string.settings_themes_title)
                        + " - " + owner.themeManager.getTheme());
        owner.themeManager.applyThemeColorIfUnlocked(false, owner.itemView);
    }
}
