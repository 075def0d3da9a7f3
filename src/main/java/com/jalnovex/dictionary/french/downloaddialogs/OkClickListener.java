/*
 * Handles the manage view's OK button: it runs the Runnable given to the dialog and only then
 * dismisses the dialog.
 */
package com.jalnovex.dictionary.french.downloaddialogs;

import android.view.View;

final class OkClickListener implements View.OnClickListener {
    final StorageDialog owner;
    final Runnable action;

    OkClickListener(StorageDialog storageDialog, Runnable runnable) {
        owner = storageDialog;
        action = runnable;
    }

    @Override
    public final void onClick(View v) {
        action.run();
        owner.dismiss();
    }
}
