/*
 * Opens the privacy policy as a drawer child screen and reports INFO_PRIVACY_POLICY as its
 * analytics type.
 */
package com.jalnovex.dictionary.french;

import android.os.Bundle;

import com.torvibex.ChildDrawerActivity;

/**
 * Hosts the privacy policy.
 */
public class PrivacyPolicyActivity extends ChildDrawerActivity {

    @Override
    public AnalyticsEvent currentType() {
        return AnalyticsEvent.INFO_PRIVACY_POLICY;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentFragment(savedInstanceState, new PrivacyPolicyFragment());
    }
}
