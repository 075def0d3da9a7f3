/*
 * Click listener that runs JavaScript in the WebView: it reads the shdd-onclick attribute of the
 * page's third anchor and navigates to that text minus its first 17 characters and last character.
 */
package com.jalnovex.dictionary.french;

import android.view.View;
import android.webkit.WebView;

final class OpenThirdArticleListener implements View.OnClickListener
{

    final WebView webView;

    OpenThirdArticleListener(WebView webView)
    {
        this.webView = webView;
    }

    @Override
    public final void onClick(View v)
    {
        // With fewer than three anchors or no such attribute, the script throws and nothing
        // navigates.
        webView.loadUrl(new StringBuilder("javascript:")
                .append("var elements = document.getElementsByTagName('a')[2];")
                .append("var clk = elements.getAttribute(\"shdd-onclick\");")
                .append("window.location.href = clk.substring(17,clk.length-1);")
                .toString());
    }
}
