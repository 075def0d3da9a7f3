package com.evrivo.search.input;

import android.view.View;

/**
 * Dismiss action of the empty-clipboard snackbar: the snackbar goes (its action does that), and
 * the screen no longer has to close it when paused.
 */
final class BufferDismissAction implements View.OnClickListener {

    private final BufferInput owner;

    BufferDismissAction(BufferInput owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.snackbar = null;
        owner.activity.setPendingRunnable(null);
    }
}
