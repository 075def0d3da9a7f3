package com.jalnovex.dictionary.french;

import android.os.Bundle;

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
        setContentFragment(savedInstanceState, new AboutFragment());
    }
}
