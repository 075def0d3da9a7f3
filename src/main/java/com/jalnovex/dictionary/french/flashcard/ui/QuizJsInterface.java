/*
 * Exposes methods to page JavaScript. JavascriptInterface calls arrive on a WebView background
 * thread, so each method posts a task to a Handler created on the constructing thread, and the
 * fragment and WebView are touched only there.
 */
package com.jalnovex.dictionary.french.flashcard.ui;

import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

final class QuizJsInterface {
    final FCQuizFragment fragment;
    private Handler handler;
    final WebView webView;

    QuizJsInterface(FCQuizFragment fragment, WebView webView) {
        this.fragment = fragment;
        handler = new Handler();
        this.webView = webView;
    }

    QuizJsInterface(FCQuizFragment fragment, WebView webView, byte unused) {
        this(fragment, webView);
    }

    @JavascriptInterface
    public final void pronounce() {
        handler.post(new PronounceTask(this));
    }

    @JavascriptInterface
    public final void scrollToFirstHighLight() {
        handler.post(new ScrollHighlightTask(this));
    }
}
