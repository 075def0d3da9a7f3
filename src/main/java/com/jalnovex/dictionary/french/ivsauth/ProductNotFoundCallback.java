/*
 * After the product-not-found dialog closes, this passes a new, empty list to
 * IvsManager.dispatchProducts.
 */
package com.jalnovex.dictionary.french.ivsauth;

import java.util.LinkedList;

final class ProductNotFoundCallback implements ResultCallback {
	final LoginTask task;
	
	ProductNotFoundCallback(final LoginTask task) {
		this.task = task;
	}
	
	@Override
	public void onResult(ResultDialog paramResultDialog) {
		LinkedList products = new LinkedList();
		IvsManager.dispatchProducts(products);
	}
}
