package com.evrivo.widget;

/**
 * Told when a Snackbar goes away. The event says why: 1 its action was pressed, 2 it timed out,
 * 3 it was dismissed by hand, 4 another snackbar replaced it.
 */
public abstract class SnackbarCallback {

    public void onDismissed(Snackbar snackbar, int event) {
    }
}
