/*
 * Taps the given purchase panel's buy button in code with performClick, which runs that button's
 * click listener as a real tap would.
 */
package com.evrivo.widget;

import com.jalnovex.dictionary.french.store.PurchasePanel;

final class HostClickRunnable implements Runnable {

    final PurchasePanel target;

    HostClickRunnable(PurchasePanel panel) {
        target = panel;
    }

    @Override
    public final void run() {
        target.buyButtons.buyButton.performClick();
    }

}
