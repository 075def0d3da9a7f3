/*
 * Click handler that dismisses the dialog passed at construction, whichever view it is attached
 * to.
 */
package com.jalnovex.dictionary.french.ivsauth;

import android.view.View;

/**
 * Dismisses the {@link UnavailableProductsDialog} on click.
 */
final class DismissClickListener implements View.OnClickListener {
	final UnavailableProductsDialog dialog;

	DismissClickListener(UnavailableProductsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
