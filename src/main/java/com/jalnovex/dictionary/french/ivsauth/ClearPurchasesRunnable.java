package com.jalnovex.dictionary.french.ivsauth;

import android.content.Context;

import com.jalnovex.dictionary.french.ProductType;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.torvibex.component.ivs.model.UserCredentials;

/**
 * Clears the stored credentials and IVS products after an authorization error.
 * It will propagate the event to all listeners to do a refresh.
 */
final class ClearPurchasesRunnable implements Runnable {
	final Context context;

	ClearPurchasesRunnable(Context applicationContext) {
		context = applicationContext;
	}

	@Override
	public final void run() {
		// Overwrites the stored credentials with a null login and password.
		new UserCredentials(null, null).save(new IvsSettings(context));

		for (CatalogProduct product : ProductType.getIvsProducts()) {
			ProductType.removeIvsProduct(product);
		}

		// Listeners are told only after the credentials and products are cleared, so a refresh
		// sees the empty state.
		for (IvsListener listener : IvsManager.getInstance().listeners) {
			listener.onSyncReset();
		}
	}
}
