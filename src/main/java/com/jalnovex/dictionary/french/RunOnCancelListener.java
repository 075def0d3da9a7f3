/*
 * Cancel listener that runs a Runnable when a dialog is cancelled; the Runnable must not be null.
 */
package com.jalnovex.dictionary.french;

import android.content.DialogInterface;

final class RunOnCancelListener implements DialogInterface.OnCancelListener {

    final Runnable action;

    RunOnCancelListener(Runnable runnable) {
        action = runnable;
    }

    @Override
    public final void onCancel(DialogInterface dialoginterface) {
        action.run();
    }
}
