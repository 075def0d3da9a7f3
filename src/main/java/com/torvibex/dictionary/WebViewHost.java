/*
 * Contract for an object that exposes its WebView and loads URLs into it.
 */
package com.torvibex.dictionary;

import android.webkit.WebView;

interface WebViewHost {
    public WebView getWebView();

    public void loadUrl(String url);
}
