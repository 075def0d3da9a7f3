/*
 * Notified once when the product dialog is cancelled or dismissed.
 */
package com.jalnovex.dictionary.french.ivsauth;

public interface UnavailableProductListener {
	void onProductDialogDismissed(UnavailableProductDialog dialog);
}
