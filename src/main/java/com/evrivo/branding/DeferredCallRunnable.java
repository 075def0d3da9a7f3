/*
 * Wraps a HistoryTable so that running this Runnable clears that table at that moment; run does
 * nothing else.
 */
package com.evrivo.branding;

import com.evrivo.core.importer.HistoryTable;

final class DeferredCallRunnable implements Runnable {
    final PonsBranding handler;
    final HistoryTable target;

    DeferredCallRunnable(PonsBranding handler, HistoryTable target) {
        this.handler = handler;
        this.target = target;
    }

    @Override
    public final void run() {
        this.target.clear();
    }
}
