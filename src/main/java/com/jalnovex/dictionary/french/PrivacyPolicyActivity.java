package com.jalnovex.dictionary.french;

import android.os.Bundle;
import android.view.View;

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
        View drawer = getLayoutInflater().inflate(R.layout.mdrawer_layout, null);
        setContentView(drawer);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content_frame, new PrivacyPolicyFragment()).commit();
        }
        configureDrawer(drawer);
    }
}
