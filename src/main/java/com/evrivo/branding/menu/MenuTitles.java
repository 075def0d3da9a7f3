/*
 * Looks up two menu title strings through the application instance, so callers need no Context.
 */
package com.evrivo.branding.menu;

import com.jalnovex.dictionary.french.R;
import com.torvibex.dictionary.LaunchApplication;

/**
 * The shared titles of the branded menu entries.
 */
public final class MenuTitles {
    private MenuTitles() {
    }

    /**
     * Returns the add-to-folder string.
     */
    public static String getTitle() {
        return LaunchApplication.getInstance().getString(R.string.favorites_add_to_folder);
    }

    public static String favorites() {
        return LaunchApplication.getInstance().getString(R.string.favorites);
    }
}
