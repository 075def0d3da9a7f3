package com.jalnovex.dictionary.french;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.torvibex.ChildDrawerActivity;
import com.torvibex.dictionary.LaunchApplication;

/**
 * The "My view" screen: which thematic blocks the articles show. Observers hear each change.
 */
public class SettingsMyViewActivity extends ChildDrawerActivity {
    static final Uri MY_VIEW_URI = Uri.parse("content://" + LaunchApplication.getInstance().getPackageName() + "/my_view");

    public static void registerObserver(ContentObserver observer) {
        LaunchApplication.getInstance().getContentResolver().registerContentObserver(MY_VIEW_URI, true, observer);
    }

    @Override
    public AnalyticsEvent currentType() {
        return AnalyticsEvent.SETTINGS;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View drawer = getLayoutInflater().inflate(R.layout.mdrawer_layout, null);
        setContentView(drawer);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content_frame, new SettingsMyViewFragment()).commit();
        }
        configureDrawer(drawer);
    }
}
