/*
 * Click listener that runs JavaScript in the web view to click the page's second anchor element,
 * so a native view can trigger that link.
 */
package com.jalnovex.dictionary.french;

import android.view.View;
import android.webkit.WebView;

final class JavascriptLinkClickListener implements View.OnClickListener {

    final AboutFragment fragment;

    final WebView webView;

    JavascriptLinkClickListener(AboutFragment aboutfragment, WebView webview) {
        fragment = aboutfragment;
        webView = webview;
    }

    @Override
    public final void onClick(View view) {
        webView.loadUrl((new StringBuilder("javascript:")).append("var elements = document.getElementsByTagName('a')[1];").append("elements.click();").toString());
    }
}
