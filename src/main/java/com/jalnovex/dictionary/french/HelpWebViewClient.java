/*
 * Sends every link tapped in the help WebView to UrlLauncher with the view's context; returning
 * true keeps the WebView from loading the page itself.
 */
package com.jalnovex.dictionary.french;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrivo.core.UrlLauncher;

final class HelpWebViewClient extends WebViewClient
{
    final HelpFragment helpFragment;

    HelpWebViewClient(final HelpFragment helpfragment)
    {
        helpFragment = helpfragment;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, String s)
    {
        UrlLauncher.openUrl(webview.getContext(), s);
        return true;
    }
}
