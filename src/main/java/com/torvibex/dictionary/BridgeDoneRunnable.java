/*
 * Defers the page script's done() signal to the bridge's onPageDone on the handler's thread.
 */
package com.torvibex.dictionary;

final class BridgeDoneRunnable implements Runnable {
    final ScriptCallbackBridge bridge;

    BridgeDoneRunnable(ScriptCallbackBridge callbackBridge) {
        this.bridge = callbackBridge;
    }

    @Override
    public final void run() {
        this.bridge.onPageDone();
    }
}
