package com.evrivo.settings;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.torvibex.dictionary.LaunchApplication;

/**
 * The app's own switches and one-time markers, kept in its default shared preferences.
 */
public final class FeatureFlags {

    private FeatureFlags() {
    }

    public static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(LaunchApplication.getInstance());
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }
}
