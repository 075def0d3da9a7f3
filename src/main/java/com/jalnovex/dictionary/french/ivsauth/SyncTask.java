/*
 * Checks the user's entitlements in the background for the holder. After a short wait it fetches
 * them, asking for stored data to be cleared on an authorization error. Back on the main thread it
 * applies the result to the stored products, and if anything changed it sends listeners the list
 * of removed products.
 */
package com.jalnovex.dictionary.french.ivsauth;

import android.os.AsyncTask;

import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.torvibex.component.ivs.model.Entitlement;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

final class SyncTask extends AsyncTask<Void, Void, Map<CatalogProduct, Entitlement>> {
	final SyncTaskHolder holder;

	SyncTask(SyncTaskHolder holder) {
		this.holder = holder;
	}

	private Map<CatalogProduct, Entitlement> loadEntitlements() {
		// Short delay before the check.
		synchronized (this) {
			try {
				wait(789);
			} catch (InterruptedException e) {
			}
		}

		Map<CatalogProduct, Entitlement> result;

		// Any exception from the fetch yields null, which the post step treats as no result.
		try {
			result = IvsManager.fetchEntitlements(holder.context, true);
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}

		return result;
	}

	@Override
	protected final Map<CatalogProduct, Entitlement> doInBackground(Void[] params) {
		return loadEntitlements();
	}

	@Override
	protected final void onPostExecute(Map<CatalogProduct, Entitlement> products) {
		// Free memory.
		IvsManager service = IvsManager.getInstance();

		// Clears the manager's slot only if it still points at this holder, so a newer check
		// started meanwhile is kept.
		if (service.pendingTask == holder) {
			service.pendingTask = null;
		}

		// Apply new products.
		if (!holder.cancelled && products != null) {
			List<CatalogProduct> addedProducts = new LinkedList<>();
			LinkedList<CatalogProduct> removedProducts = new LinkedList<>();

			if (IvsManager.applyProductChanges(products, addedProducts, removedProducts)) {
				// Only the removed list is sent, and it can be empty when the change was additions
				// alone.
				IvsManager.dispatchProducts(removedProducts);
			}
		}
	}
}
