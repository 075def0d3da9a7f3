package com.evrivo.widget;

import android.view.View;

/**
 * Runs the snackbar's action, then dismisses it with the action event.
 */
final class ActionClickListener implements View.OnClickListener {

    private final Snackbar snackbar;
    private final View.OnClickListener listener;

    ActionClickListener(Snackbar snackbar, View.OnClickListener listener) {
        this.snackbar = snackbar;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        listener.onClick(view);
        Snackbar.access$2900(snackbar);
    }
}
