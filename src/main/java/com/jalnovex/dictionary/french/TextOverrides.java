package com.jalnovex.dictionary.french;

import android.widget.TextView;

/**
 * Looks up and applies the replacement texts of TextOverride.
 */
public final class TextOverrides {
    private TextOverrides() {
    }

    public static boolean has(TextOverride override) {
        return AppUtils.getStringByName(override.resourceName) != null;
    }

    /** Sets the replacement text, formatted with args, on the view. */
    public static void apply(TextOverride override, TextView view, Object[] args) {
        view.setText(AppUtils.getFormattedString(override.resourceName, args));
    }
}
