package com.evrivo.widget;

/**
 * Starts the snackbar's entry animation once its view has a size.
 */
final class ShownListener implements SnackbarOnLayoutListener {

    private final Snackbar snackbar;

    ShownListener(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    @Override
    public final void onLayoutChanged() {
        snackbar.view.setCallback(null);
        snackbar.animateIn();
    }
}
