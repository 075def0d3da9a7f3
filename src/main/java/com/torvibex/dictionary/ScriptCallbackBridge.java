/*
 * Base for objects exposed to page scripts. changed() and done() arrive on a WebView thread and
 * are reposted, through a handler bound to the constructing thread, as onChanged and onPageDone.
 */
package com.torvibex.dictionary;

import android.os.Handler;
import android.webkit.JavascriptInterface;

abstract class ScriptCallbackBridge {
    private Handler handler = new Handler();

    protected abstract void onPageDone();

    protected void onChanged(String label, boolean hidden) {
    }

    @JavascriptInterface
    public void changed(String label, boolean hidden) {
        handler.post(new BridgeChangedRunnable(this, label, hidden));
    }

    @JavascriptInterface
    public void done() {
        handler.post(new BridgeDoneRunnable(this));
    }
}
