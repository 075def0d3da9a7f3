package com.torvibex.dictionary;

import android.app.Activity;
import android.webkit.WebView;

import com.evrivo.core.InputController;
import com.evrivo.translation.TranslationRenderer;

/**
 * Renders the article opened on the morphology screen into its web view.
 */
final class MorphoTranslationRenderer extends TranslationRenderer {
    final TranslationMorphoFragment fragment;

    MorphoTranslationRenderer(TranslationMorphoFragment fragment, Activity activity, InputController controller,
                              WebView webView) {
        super(activity, controller, webView);
        this.fragment = fragment;
    }
}
