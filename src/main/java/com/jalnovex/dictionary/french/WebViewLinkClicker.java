/*
 * On click, runs JavaScript in the web view that clicks the first link element on the loaded page.
 */
package com.jalnovex.dictionary.french;

import android.view.View;
import android.webkit.WebView;

final class WebViewLinkClicker implements View.OnClickListener {
    final AboutFragment fragment;
    final WebView webView;

    WebViewLinkClicker(AboutFragment aboutFragment, WebView webView) {
        this.fragment = aboutFragment;
        this.webView = webView;
    }

    @Override
    public final void onClick(View v) {
        // The javascript: scheme makes loadUrl run the script in the current page instead of
        // navigating away.
        this.webView.loadUrl(new StringBuilder("javascript:").append("var elements = document.getElementsByTagName('a')[0];elements.click();").toString());
    }
}
