/*
 * Posts the manager's show and dismiss requests as messages on Snackbar.handler instead of acting
 * directly. The manager's synchronized calls then return without touching the view, and
 * MessageCallback does the work when each message is handled.
 */
package com.evrivo.widget;

/**
 * Hands SnackbarManager's requests to the UI thread, through Snackbar.handler.
 */
final class ShowCallback implements SnackbarLifecycleCallback {

    static final int MSG_SHOW = 0;
    static final int MSG_DISMISS = 1;

    private final Snackbar snackbar;

    ShowCallback(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    @Override
    public final void show() {
        Snackbar.handler.sendMessage(Snackbar.handler.obtainMessage(MSG_SHOW, snackbar));
    }

    @Override
    public final void dismiss(int event) {
        // The dismiss event travels in arg1, which MessageCallback passes to hideAnimated.
        Snackbar.handler.sendMessage(Snackbar.handler.obtainMessage(MSG_DISMISS, event, 0, snackbar));
    }
}
