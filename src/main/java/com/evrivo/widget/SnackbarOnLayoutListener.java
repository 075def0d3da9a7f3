package com.evrivo.widget;

/**
 * Told when a SnackbarLayout has been laid out with new bounds.
 */
interface SnackbarOnLayoutListener {

    void onLayoutChanged();
}
