/*
 * Contract for building an article holder from a root layout and a translation WebView, plus an
 * enabled flag.
 */
package com.torvibex.dictionary;

import android.widget.LinearLayout;

import com.evrivo.widget.WebView;

public interface ArticleViewFactory {
    ArticleHolder createArticleView(LinearLayout root, WebView translationWebView);

    boolean isEnabled();
}
