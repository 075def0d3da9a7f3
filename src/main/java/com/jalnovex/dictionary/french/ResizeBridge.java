/*
 * Receives height reports from JavaScript, converts them to device pixels and passes them to a
 * Handler that resizes the host's preview.
 */
package com.jalnovex.dictionary.french;

import android.content.Context;
import android.os.Handler;
import android.webkit.JavascriptInterface;

final class ResizeBridge extends ResizeCallbackBase {
    private float density;
    final FontSettingsView host;
    private Handler handler;
    final Context context;

    ResizeBridge(FontSettingsView host, Context context) {
        super();
        density = context.getResources().getDisplayMetrics().density;
        // The no-argument Handler binds to the Looper of the thread that builds this object, so
        // construction has to happen on the UI thread.
        handler = new ResizeHandler(this);
        this.host = host;
        this.context = context;
    }

    @JavascriptInterface
    @Override
    public final void onresize(int height) {
        // JavascriptInterface calls arrive off the UI thread, so the size is sent as a message.
        // For example, 101 at density 2.75 gives ceil(277.75) = 278.
        handler.sendEmptyMessage((int) Math.ceil(height * density));
    }
}
