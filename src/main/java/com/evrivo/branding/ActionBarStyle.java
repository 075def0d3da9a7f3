/*
 * Theme chooser that reports a fixed action-bar background color resource given at construction
 * and keeps a reference to the DudenBranding that built it.
 */
package com.evrivo.branding;

import com.jalnovex.dictionary.french.Theme;
import com.jalnovex.dictionary.french.ThemeChooser;

final class ActionBarStyle extends ThemeChooser {

    final int colorResId;

    final DudenBranding owner;

    ActionBarStyle(DudenBranding brand, Theme[] themes, int colorRes)
    {
        super(themes);

        this.owner = brand;
        this.colorResId = colorRes;
    }

    @Override
    public final int getBackgroundColorRes() {
        return this.colorResId;
    }
}
