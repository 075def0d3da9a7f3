package com.torvibex;

import android.view.View;

/**
 * Background click listener for DismissibleSnackbar that shows the Snackbar again for the long
 * duration while it is still referenced.
 */
final class SnackbarClickListener implements View.OnClickListener {
	final DismissibleSnackbar snackbar;

	SnackbarClickListener(DismissibleSnackbar snackbar1) {
		snackbar = snackbar1;
	}

	@Override
	public final void onClick(View view) {
		if (snackbar.snackbar != null) {
			snackbar.snackbar.showLong();
		}
	}
}
