/*
 * Sends each link tapped in the about WebView to UrlLauncher.openUrl instead of loading it in
 * place.
 */
package com.torvibex.dictionary;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrivo.core.UrlLauncher;

final class AboutWebViewClient extends WebViewClient {
    final AboutActivity activity;

    AboutWebViewClient(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        UrlLauncher.openUrl(this.activity, url);
        // Returning true marks the load as handled, so the page stays shown.
        return true;
    }
}
