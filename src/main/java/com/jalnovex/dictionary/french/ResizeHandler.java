/*
 * Applies a pixel height, carried in Message.what, to the host's articlePreview with full parent
 * width.
 */
package com.jalnovex.dictionary.french;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.LinearLayout;

final class ResizeHandler extends Handler {
    final ResizeBridge bridge;

    ResizeHandler(ResizeBridge bridge) {
        super();
        this.bridge = bridge;
    }

    @Override
    public final void handleMessage(Message message) {
        // The whole LayoutParams object is replaced, so any earlier margins or weight on
        // articlePreview are dropped.
        bridge.host.articlePreview.setLayoutParams(
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        message.what));
    }
}
