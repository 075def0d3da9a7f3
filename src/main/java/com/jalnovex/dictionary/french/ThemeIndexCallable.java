/*
 * Finds the chooser's selected theme in its array by reference identity, returning -1 if it is
 * absent; call() returns the same boxed result.
 */
package com.jalnovex.dictionary.french;

import java.util.concurrent.Callable;

final class ThemeIndexCallable implements Callable {

    final ThemeChooser themeChooser;

    ThemeIndexCallable(ThemeChooser themeChooser) {
        this.themeChooser = themeChooser;
    }

    public final Integer findSelectedIndex() {
        for (int i = 0; i < themeChooser.themes.length; i++)
            if (themeChooser.themes[i] == themeChooser.selectedTheme)
                return i;
        return -1;
    }

    @Override
    public final Object call() {
        return findSelectedIndex();
    }
}
