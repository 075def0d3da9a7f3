package com.evrivo.branding;

import android.webkit.WebView;

/**
 * Styles a web view (the about page) for a brand.
 */
public interface WebViewStyler {
    void apply(boolean force, WebView webView);
}
