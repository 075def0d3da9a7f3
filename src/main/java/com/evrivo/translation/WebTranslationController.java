package com.evrivo.translation;

import android.app.Activity;
import android.webkit.WebView;

import com.evrivo.core.InputController;

/**
 * An article view on a WebView of its own; subclasses follow its state (onStateChanged).
 */
public class WebTranslationController extends TranslationView {
    public WebTranslationController(Activity activity, InputController controller, WebView webView) {
        super(activity, controller, webView);
    }
}
