package com.jalnovex.dictionary.french.ivsauth;

/**
 * Callback of the {@link UnavailableProductsDialog}.
 */
public interface DialogDismissCallback {
	/**
	 * Receives the dialog itself, so an implementer can tell which dialog asked to be dismissed.
	 */
	void onDismissRequested(UnavailableProductsDialog dialog);
}
