/*
 * Controls web translation for the words fragment. Each time its state changes, it schedules a
 * rebuild of the activity's options menu on the UI thread.
 */
package com.torvibex.dictionary;

import android.webkit.WebView;

import com.torvibex.ActionBarActivity;
import com.evrivo.core.InputController;
import com.evrivo.translation.WebTranslationController;

final class TranslationWebViewClient extends WebTranslationController {
    final WordsFragmentDictionary fragment;

    TranslationWebViewClient(WordsFragmentDictionary fragment, ActionBarActivity activity,
            InputController inputController, WebView webView) {
        super(activity, inputController, webView);
        this.fragment = fragment;
    }

    @Override
    public final void onStateChanged() {
        if (this.fragment.wordsActivity != null && !this.fragment.wordsActivity.isFinishing()) {
            // runOnUiThread runs the task at once when already on the UI thread and otherwise
            // posts it. The runnable checks the activity again when it runs.
            this.fragment.wordsActivity.runOnUiThread(new InvalidateOptionsMenuRunnable(this));
        }
    }
}
