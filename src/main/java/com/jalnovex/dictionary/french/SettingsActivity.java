/*
 * Reads and writes the app's boolean settings in the default shared preferences and shows the
 * settings screen, whose rows SettingsFragment builds. While a SettingsActivity exists, its
 * SettingChangeNotifier turns each preference change into a ContentResolver notification on
 * OBSERVED_SETTINGS plus the key. Observers added through registerObserver hear it, and because
 * registration covers descendants, one on OBSERVED_SETTINGS hears every key. Writes through the
 * static setters while no instance exists send no notification from this class.
 */
package com.jalnovex.dictionary.french;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import com.torvibex.ChildDrawerActivity;
import com.torvibex.dictionary.LaunchApplication;

/**
 * The settings screen. A change of a setting is told to the observers registered for its Uri, and
 * to those of OBSERVED_SETTINGS, which hears every setting.
 */
public class SettingsActivity extends ChildDrawerActivity {
    static final String KEY_HIGHLIGHT = "highlight";
    static final String KEY_EXAMPLES_SPEAKERS = "examples_speakers";
    static final String KEY_AUTO_KEYBOARD = "auto_keyboard";
    private static final String KEY_NEWS = "news_notifications";
    private static final String KEY_ADS_AGREED = "ads_agreed";

    /**
     * Built when the class loads, so LaunchApplication's instance must already exist. Each key Uri
     * is this Uri plus the key; for example, key "highlight" gives SETTING_ONE.
     */
    public static final Uri OBSERVED_SETTINGS = Uri.parse("content://" + LaunchApplication.getInstance().getPackageName() + "/settings");
    public static final Uri SETTING_ONE = Uri.withAppendedPath(OBSERVED_SETTINGS, KEY_HIGHLIGHT);
    public static final Uri SETTING_TWO = Uri.withAppendedPath(OBSERVED_SETTINGS, KEY_EXAMPLES_SPEAKERS);

    /**
     * Held in a field because the preferences keep listeners only weakly; a listener with no other
     * reference could be collected and stop notifying.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener changeListener = new SettingChangeNotifier();

    static SharedPreferences getSettings(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Watches uri and every Uri below it. OBSERVED_SETTINGS therefore catches all settings, while
     * SETTING_ONE catches only the highlight key.
     */
    public static void registerObserver(Uri uri, ContentObserver observer) {
        LaunchApplication.getInstance().getContentResolver().registerContentObserver(uri, true, observer);
    }

    public static void unregisterObserver(ContentObserver observer) {
        LaunchApplication.getInstance().getContentResolver().unregisterContentObserver(observer);
    }

    public static boolean isNewsNotificationEnabled() {
        // News notifications count as on until the user turns them off, whereas highlight and
        // example speakers below start off.
        return getSettings(LaunchApplication.getInstance()).getBoolean(KEY_NEWS, true);
    }

    /** "Highlight the search word": the article marks the words that the search found. */
    public static boolean isHighlightEnabled() {
        return getSettings(LaunchApplication.getInstance()).getBoolean(KEY_HIGHLIGHT, false);
    }

    /** "Show the speakers of examples": the article shows the sounds of its examples. */
    public static boolean areExampleSpeakersShown() {
        return getSettings(LaunchApplication.getInstance()).getBoolean(KEY_EXAMPLES_SPEAKERS, false);
    }

    public static void setNewsEnabled(boolean enabled) {
        // apply() writes to disk in the background, but the new value can be read at once through
        // the same preferences.
        getSettings(LaunchApplication.getInstance()).edit().putBoolean(KEY_NEWS, enabled).apply();
    }

    public static void setAdsAgreed(boolean agreed) {
        getSettings(LaunchApplication.getInstance()).edit().putBoolean(KEY_ADS_AGREED, agreed).apply();
    }

    @Override
    public AnalyticsEvent currentType() {
        return AnalyticsEvent.SETTINGS;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View drawer = getLayoutInflater().inflate(R.layout.mdrawer_layout, null);
        getLayoutInflater().inflate(R.layout.settings_activity, (ViewGroup) drawer.findViewById(R.id.content_frame), true);
        setContentView(drawer);
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(SettingsFragment.containerId, new SettingsFragment()).commit();
        }
        configureDrawer(drawer);
        // Paired with the unregister in onDestroy, so change notifications go out only while this
        // activity exists.
        getSettings(this).registerOnSharedPreferenceChangeListener(changeListener);
    }

    @Override
    protected void onDestroy() {
        getSettings(this).unregisterOnSharedPreferenceChangeListener(changeListener);
        super.onDestroy();
    }

    /** Tells the observers of a setting that it changed. */
    static final class SettingChangeNotifier implements SharedPreferences.OnSharedPreferenceChangeListener {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
            // A null key has no child Uri to notify, so it is skipped.
            if (key != null) {
                LaunchApplication.getInstance().getContentResolver().notifyChange(Uri.withAppendedPath(OBSERVED_SETTINGS, key), null);
            }
        }
    }
}
