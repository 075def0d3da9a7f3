/*
 * Serves as the callback that DutchBranding.onHistoryCleared hands to its confirmation dialog;
 * running it clears the captured HistoryTable.
 */
package com.evrivo.branding;

import com.evrivo.core.importer.HistoryTable;

final class HistoryClearRunnable implements Runnable {
    final DutchBranding owner;
    final HistoryTable history;

    HistoryClearRunnable(DutchBranding o, HistoryTable t) {
        owner = o;
        history = t;
    }

    @Override
    public final void run() {
        history.clear();
    }
}
