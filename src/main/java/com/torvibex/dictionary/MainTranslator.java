/*
 * Builds a TranslationView from the given activity, input controller and web view, and keeps the
 * owning TranslationFragment beside it.
 */
package com.torvibex.dictionary;

import android.app.Activity;
import android.webkit.WebView;

import com.evrivo.core.InputController;
import com.evrivo.translation.TranslationView;

/**
 * The translation fragment's article view.
 */
final class MainTranslator extends TranslationView {
    final TranslationFragment fragment;

    MainTranslator(TranslationFragment fragment, Activity activity, InputController controller, WebView webView) {
        super(activity, controller, webView);
        this.fragment = fragment;
    }
}
