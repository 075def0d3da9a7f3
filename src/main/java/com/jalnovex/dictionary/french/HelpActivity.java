package com.jalnovex.dictionary.french;

import android.os.Bundle;
import android.view.View;

import com.torvibex.ChildDrawerActivity;

/**
 * Hosts the help page.
 */
public class HelpActivity extends ChildDrawerActivity {

    @Override
    public AnalyticsEvent currentType() {
        return AnalyticsEvent.INFO_HELP;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View drawer = getLayoutInflater().inflate(R.layout.mdrawer_layout, null);
        setContentView(drawer);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content_frame, new HelpFragment()).commit();
        }
        configureDrawer(drawer);
    }
}
