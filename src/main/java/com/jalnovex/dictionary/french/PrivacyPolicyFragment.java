/*
 * Builds a WebView in code, loads the privacy policy HTML and sets PrivacyPolicyLinkClient to
 * handle its links.
 */
package com.jalnovex.dictionary.french;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * The privacy policy; its link "shdd:/adjust_google_analytics" opens the analytics settings.
 */
public class PrivacyPolicyFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        webView.setWebViewClient(new PrivacyPolicyLinkClient(this));
        webView.loadDataWithBaseURL("about:///", AboutFragment.processHtml(getActivity(), getString(R.string.privacy_policy_html), true),
                "text/html", "UTF-8", null);
        return webView;
    }
}
