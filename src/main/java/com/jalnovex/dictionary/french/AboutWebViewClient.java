/*
 * Routes every link tapped in the about page's web view to UrlLauncher with the view's context and
 * returns true, so the web view itself never loads it.
 */
package com.jalnovex.dictionary.french;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrivo.core.UrlLauncher;

final class AboutWebViewClient extends WebViewClient
{
    final AboutFragment fragment;

    AboutWebViewClient(AboutFragment f)
    {
        super();
        this.fragment = f;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        UrlLauncher.openUrl(view.getContext(), url);
        return true;
    }
}
