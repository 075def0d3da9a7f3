package com.jalnovex.dictionary.french.ivsauth;

import com.jalnovex.dictionary.french.catalog.CatalogProduct;

import java.util.LinkedList;

/**
 * In the shown code, every callback arrives on the main thread: through SyncTask.onPostExecute or
 * a post to the main looper.
 */
public interface IvsListener {
	/**
	 * Notification fired after a check of the IVS products.
	 *
	 * @param productsState Products that are no longer available.
	 */
	void onProductsLoaded(LinkedList<CatalogProduct> productsState);

	/**
	 * Fired after the stored credentials and IVS products have been cleared.
	 */
	void onSyncReset();

	/**
	 * Checks if this listener still has IVS work in progress.
	 *
	 * @return Has pending work.
	 */
	boolean hasPendingWork();
}
