/*
 * Carries one changed(label, value) call from the page script to the bridge's onChanged, which
 * runs later on the handler's thread.
 */
package com.torvibex.dictionary;

final class BridgeChangedRunnable implements Runnable {
    final ScriptCallbackBridge bridge;
    final String label;
    final boolean enabled;

    BridgeChangedRunnable(ScriptCallbackBridge callbackBridge, String label, boolean value) {
        this.bridge = callbackBridge;
        this.label = label;
        this.enabled = value;
    }

    @Override
    public final void run() {
        this.bridge.onChanged(this.label, this.enabled);
    }
}
