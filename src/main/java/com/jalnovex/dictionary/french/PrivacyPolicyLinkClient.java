/*
 * Handles link taps inside the privacy policy WebView: the special link built from the two
 * literals opens SettingsAnalyticsActivity, and every other link goes to UrlLauncher.
 */
package com.jalnovex.dictionary.french;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torvibex.ActionBarActivity;
import com.evrivo.core.UrlLauncher;

final class PrivacyPolicyLinkClient extends WebViewClient {
    final PrivacyPolicyFragment fragment;

    PrivacyPolicyLinkClient(PrivacyPolicyFragment privacyPolicyFragment) {
        super();
        this.fragment = privacyPolicyFragment;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String s) {
        if ("shdd:/".concat("adjust_google_analytics").equals(s)) {
            Intent intent = new Intent(this.fragment.getActivity(), SettingsAnalyticsActivity.class);
            // The host activity must be an ActionBarActivity; its start mode is passed on under
            // extra w.
            intent.putExtra("w", ((ActionBarActivity) this.fragment.getActivity()).getStartMode());
            this.fragment.startActivity(intent);
        } else {
            UrlLauncher.openUrl(webView.getContext(), s);
        }

        // Always true, so the WebView itself never navigates away from the policy page.
        return true;
    }
}
