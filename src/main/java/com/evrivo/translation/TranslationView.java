package com.evrivo.translation;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.evrivo.core.InputController;

/**
 * The article view of a screen: a TranslationRenderer that the screen drives.
 */
public class TranslationView extends TranslationRenderer {
    public TranslationView(Activity activity, InputController controller, WebView webView) {
        super(activity, controller, webView);
    }

    /**
     * Gives the page's scripts the bridge (window._shdd_js_engine) on a view that no renderer
     * drives.
     */
    public static void attachJsBridge(Context context, WebView view) {
        view.addJavascriptInterface(new ShddJSEngine(context), ShddJSEngine.NAME);
    }
}
