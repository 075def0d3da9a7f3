package com.evrivo.widget;

/**
 * How SnackbarManager tells a snackbar to appear or to go.
 */
interface SnackbarLifecycleCallback {

    void show();

    void dismiss(int event);
}
