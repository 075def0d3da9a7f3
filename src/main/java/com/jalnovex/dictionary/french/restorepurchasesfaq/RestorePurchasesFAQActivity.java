/*
 * Shows one HTML help text in a padded, scrollable text view with tappable links. It picks one of
 * two string resources by the boolean intent extra "gmob", which counts as false when absent, and
 * the up button closes the screen.
 */
package com.jalnovex.dictionary.french.restorepurchasesfaq;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalnovex.dictionary.french.R;
import com.torvibex.ActionBarActivity;

/**
 * Answers to "why were my purchases not restored?"; with the extra "gmob" the answer for a missing
 * Google account.
 */
public class RestorePurchasesFAQActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        // Converts 16 density-independent pixels to pixels; at density 2.0 the padding is 32 px on
        // every side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setText(Html.fromHtml(getString(getIntent().getBooleanExtra("gmob", false)
                ? R.string.restore_purchases_faq_gmob : R.string.restore_purchases_faq)));
        // Without LinkMovementMethod the links produced by Html.fromHtml would be drawn but would
        // not react to taps.
        text.setMovementMethod(LinkMovementMethod.getInstance());
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
