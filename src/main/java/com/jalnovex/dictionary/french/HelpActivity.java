/*
 * Opens the help page as a drawer child screen and reports INFO_HELP as its analytics type.
 */
package com.jalnovex.dictionary.french;

import android.os.Bundle;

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
        setContentFragment(savedInstanceState, new HelpFragment());
    }
}
