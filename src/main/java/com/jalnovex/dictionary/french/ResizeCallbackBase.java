/*
 * Abstract JavaScript callback type that declares onresize for height reports.
 */
package com.jalnovex.dictionary.french;

import android.webkit.JavascriptInterface;

abstract class ResizeCallbackBase {
    ResizeCallbackBase() {
    }

    @JavascriptInterface
    public abstract void onresize(int height);
}
