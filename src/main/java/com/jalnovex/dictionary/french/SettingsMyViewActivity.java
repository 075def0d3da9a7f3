/*
 * Hosts SettingsMyViewFragment and owns MY_VIEW_URI, on which that fragment announces each change
 * to a block choice.
 */
package com.jalnovex.dictionary.french;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;

import com.torvibex.ChildDrawerActivity;
import com.torvibex.dictionary.LaunchApplication;

/**
 * The "My view" screen: which thematic blocks the articles show. Observers hear each change.
 */
public class SettingsMyViewActivity extends ChildDrawerActivity {
    static final Uri MY_VIEW_URI = Uri.parse("content://" + LaunchApplication.getInstance().getPackageName() + "/my_view");

    public static void registerObserver(ContentObserver observer) {
        // Includes descendants. The fragment notifies MY_VIEW_URI itself with no key appended, so
        // an observer learns that some block changed but not which one.
        LaunchApplication.getInstance().getContentResolver().registerContentObserver(MY_VIEW_URI, true, observer);
    }

    @Override
    public AnalyticsEvent currentType() {
        return AnalyticsEvent.SETTINGS;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentFragment(savedInstanceState, new SettingsMyViewFragment());
    }
}
