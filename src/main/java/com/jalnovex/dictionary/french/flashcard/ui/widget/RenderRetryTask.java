/*
 * Runnable that RenderWebViewClient posts to the WebView; it runs renderNext when the delay is
 * over.
 */
package com.jalnovex.dictionary.french.flashcard.ui.widget;

final class RenderRetryTask implements Runnable
{

    final RenderWebViewClient client;

    RenderRetryTask(RenderWebViewClient renderwebviewclient)
    {
        client = renderwebviewclient;
    }

    public final void run()
    {
        client.renderer.renderNext();
    }
}
