/*
 * A click handler that does nothing; populate sets it on the progress overlay so taps there are
 * consumed.
 */
package com.jalnovex.dictionary.french.downloaddialogs;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
    final StorageDialog owner;

    EmptyClickListener(StorageDialog storageDialog) {
        owner = storageDialog;
    }

    @Override
    public final void onClick(View v) {}
}
