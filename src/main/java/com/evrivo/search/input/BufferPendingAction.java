package com.evrivo.search.input;

/**
 * Run when the screen pauses: closes the empty-clipboard snackbar that is still showing.
 */
final class BufferPendingAction implements Runnable {

    private final BufferInput owner;

    BufferPendingAction(BufferInput owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.snackbar != null) {
            owner.snackbar.showLong();
            owner.snackbar = null;
        }
    }
}
