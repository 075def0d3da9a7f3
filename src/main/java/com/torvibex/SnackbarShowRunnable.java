/*
 * Runnable posted 100 ms after the snackbar activity is created; it resets the Snackbar's timeout.
 */
package com.torvibex;

final class SnackbarShowRunnable implements Runnable {
	final DismissibleSnackbar snackbar;

	SnackbarShowRunnable(DismissibleSnackbar snackbar1) {
		snackbar = snackbar1;
	}

	@Override
	public final void run() {
		snackbar.snackbar.resetTimeout();
	}
}
