package com.torvibex.dictionary;

import com.evrivo.translation.TranslationObserver;

/**
 * Shows the morphology page that the external morphology has built, unless the screen has gone.
 */
final class MorphoLoadCallback implements TranslationObserver {
    final TranslationMorphoFragment fragment;

    MorphoLoadCallback(TranslationMorphoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(String html) {
        if (fragment.webView != null && !fragment.activity.isFinishing()) {
            fragment.webView.loadDataWithBaseURL("shdd:/translation", html, "text/html", null, null);
        }
    }
}
