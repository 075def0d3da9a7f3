/*
 * Shows one checkbox row that stores the analytics_enabled flag in the default settings. The row
 * is built directly in onCreate inside the drawer layout, with no fragment.
 */
package com.jalnovex.dictionary.french;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torvibex.ChildDrawerActivity;

/**
 * Lets the user allow or refuse the usage statistics ("analytics_enabled" in the settings).
 */
public class SettingsAnalyticsActivity extends ChildDrawerActivity {
    static final String KEY_ANALYTICS = "analytics_enabled";

    @Override
    public AnalyticsEvent currentType() {
        return AnalyticsEvent.SETTINGS;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = getLayoutInflater();
        View drawer = inflater.inflate(R.layout.mdrawer_layout, null);
        // The content frame is passed only for its layout parameters; the next line attaches the
        // view with addView.
        View content = inflater.inflate(R.layout.settings_view, (ViewGroup) drawer.findViewById(R.id.content_frame), false);
        ((ViewGroup) drawer.findViewById(R.id.content_frame)).addView(content);
        CheckboxSettingItem item = new CheckboxSettingItem(KEY_ANALYTICS, SettingsActivity.getSettings(this),
                getString(R.string.settings_analytics_title), getString(R.string.settings_analytics_summary), inflater);
        item.enableByDefault();
        item.buildCheckboxItem().addTo((LinearLayout) content.findViewById(R.id.settings_list));
        // The list is filled before the drawer becomes the content view, and the drawer is
        // configured only after it is set.
        setContentView(drawer);
        configureDrawer(drawer);
    }
}
