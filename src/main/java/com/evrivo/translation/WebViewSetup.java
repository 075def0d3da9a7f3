/*
 * Applies the WebView settings shared by article views. configure turns on JavaScript and DOM
 * storage, switches zoom off, sets UTF-8 as the default text encoding and hides the horizontal
 * scroll bar. applyDefaults separately fixes the text zoom and the background.
 */
package com.evrivo.translation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The settings every article view gets.
 */
public final class WebViewSetup {
    private WebViewSetup() {
    }

    /**
     * JavaScript is enabled below, so the lint warning about that call is suppressed here.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static void configure(Context context, WebView webView) {
        WebSettings s = webView.getSettings();
        s.setJavaScriptEnabled(true);
        s.setDomStorageEnabled(true);
        // Zoom support, built-in zoom and the on-screen zoom buttons are all off, so the page
        // keeps one scale.
        s.setSupportZoom(false);
        s.setBuiltInZoomControls(false);
        s.setDisplayZoomControls(false);
        s.setDefaultTextEncodingName("utf-8");
        webView.setHorizontalScrollBarEnabled(false);
    }

    /**
     * Text at 100 % and a transparent background, so the screen's theme shows through.
     */
    public static void applyDefaults(WebView webView) {
        webView.getSettings().setTextZoom(100);
        webView.setBackgroundColor(Color.TRANSPARENT);
    }
}
