package com.jalnovex.dictionary.french;

import android.os.Bundle;
import android.view.View;

import com.torvibex.ChildDrawerActivity;

/**
 * The about page of the app when no product is open, and its acknowledgements.
 */
public class AboutActivity extends ChildDrawerActivity {

    @Override
    public AnalyticsEvent currentType() {
        return AnalyticsEvent.INFO_ACKNOWLEDGEMENTS;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View drawer = getLayoutInflater().inflate(R.layout.mdrawer_layout, null);
        setContentView(drawer);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content_frame, new AboutFragment()).commit();
        }
        configureDrawer(drawer);
    }
}
