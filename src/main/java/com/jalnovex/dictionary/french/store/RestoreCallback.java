/*
 * Success handler for the restore button: on success it runs the Runnable that BuyButtons was
 * targeted with.
 */
package com.jalnovex.dictionary.french.store;

import com.jalnovex.dictionary.french.Action2;

final class RestoreCallback extends Action2 {
    final BuyButtons buttons;
    final Runnable onDone;

    RestoreCallback(BuyButtons buttons, Runnable onDone) {
        this.buttons = buttons;
        this.onDone = onDone;
    }

    @Override
    public final void onSuccess() {
        this.onDone.run();
    }
}
