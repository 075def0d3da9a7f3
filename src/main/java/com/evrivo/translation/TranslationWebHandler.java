package com.evrivo.translation;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.evrivo.core.InputController;
import com.evrivo.core.WordItem;

import org.json.JSONObject;

/**
 * An article view that a screen follows through its own hooks: the translated word with its
 * label, the page's text, the page starting, errors and the page's state.
 */
public class TranslationWebHandler extends TranslationView {
    public TranslationWebHandler(Activity activity, InputController controller, WebView webView) {
        super(activity, controller, webView);
    }

    public void onWordTranslated(WordItem item, String text, String label, TranslationObserver observer) {
    }

    public void onTextTranslated(String text, TranslationObserver observer) {
    }

    public View getView() {
        return getWebView();
    }

    public void onPageStart() {
    }

    public void onError(int event, String json) {
    }

    public void onJson(JSONObject json) {
    }

    @Override
    public void onStarted() {
        onPageStart();
        super.onStarted();
    }

    @Override
    public void onMessage(int msgId, String query) {
        onError(msgId, query);
        super.onMessage(msgId, query);
    }

    @Override
    public void onPageState(JSONObject pageState) {
        onJson(pageState);
        super.onPageState(pageState);
    }

    /**
     * The hooks hear of the page first; it is then shown as usual (when pages are loaded).
     */
    @Override
    public void onTranslation(WordItem item, String text, String trText, TranslationObserver observer) {
        onWordTranslated(item, text, trText, observer);
        onTextTranslated(text, observer);
        super.onTranslation(item, text, trText, observer);
    }
}
