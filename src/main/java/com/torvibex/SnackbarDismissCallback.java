/*
 * Dismiss callback for DismissibleSnackbar. It drops the Snackbar reference, finishes the
 * activity, and for event code 1 only passes the toast id and extra context to the stored
 * callback.
 */
package com.torvibex;

import android.os.Build;

import com.evrivo.widget.Snackbar;
import com.evrivo.widget.SnackbarCallback;

final class SnackbarDismissCallback extends SnackbarCallback {
	final DismissibleSnackbar snackbar;

	SnackbarDismissCallback(DismissibleSnackbar snackbar1) {
		super();
		snackbar = snackbar1;
	}

	@Override
	public final void onDismissed(Snackbar snackbar1, int event) {
		super.onDismissed(snackbar1, event);
		snackbar.snackbar = null;

		// finishAndRemoveTask exists from API 21; it also removes the task that startToast
		// created. Older versions just finish.
		if (Build.VERSION.SDK_INT >= 21) {
			snackbar.finishAndRemoveTask();
		}
		else {
			snackbar.finish();
		}

		if (event == 1) {
			final ResultCallback callback = snackbar.getCallback();

			if (callback != null) {
				callback.onResult(snackbar.toastId, snackbar.extraContext);
			}
		}
	}
}
