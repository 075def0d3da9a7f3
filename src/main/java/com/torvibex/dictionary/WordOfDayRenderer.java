package com.torvibex.dictionary;

import android.app.Activity;
import android.webkit.WebView;

import com.evrivo.core.InputController;
import com.evrivo.translation.TranslationRenderer;

/**
 * Renders the word of the day into the word list screen's own web view.
 */
final class WordOfDayRenderer extends TranslationRenderer {
    final WordsFragmentDictionary fragment;

    WordOfDayRenderer(WordsFragmentDictionary fragment, Activity activity, InputController controller, WebView webView) {
        super(activity, controller, webView);
        this.fragment = fragment;
    }
}
