/*
 * Builds a TranslationView for the popup's web view from the given activity and input controller,
 * and keeps the owning TranslationFragment beside it.
 */
package com.torvibex.dictionary;

import android.app.Activity;
import android.webkit.WebView;

import com.evrivo.core.InputController;
import com.evrivo.translation.TranslationView;

/**
 * Shows a word's article in the translation fragment's popup.
 */
final class PopupTranslator extends TranslationView {
    final TranslationFragment fragment;

    PopupTranslator(TranslationFragment fragment, Activity activity, InputController controller, WebView webView) {
        super(activity, controller, webView);
        this.fragment = fragment;
    }
}
