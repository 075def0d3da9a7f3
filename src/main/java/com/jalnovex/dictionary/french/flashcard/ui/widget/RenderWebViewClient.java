/*
 * Tells CardRenderer when a page has finished loading, holding the renderer lock while it checks
 * the URL and the queue.
 */
package com.jalnovex.dictionary.french.flashcard.ui.widget;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class RenderWebViewClient extends WebViewClient
{

    final CardRenderer renderer;

    RenderWebViewClient(CardRenderer cardrenderer)
    {
        renderer = cardrenderer;
    }

    public final void onPageFinished(WebView webview, String s)
    {
        super.onPageFinished(webview, s);
        synchronized (renderer)
        {
            if (s.contains("card://"))
                renderer.webView.postDelayed(new RenderRetryTask(this), 50L);
            else if (!renderer.queue.isEmpty())
                renderer.loadRequest((RankedEntry)renderer.queue.remove(0));
        }
    }
}
