/*
 * Yes button handler: logs the user out locally and queues the server-side delete request.
 */
package com.jalnovex.dictionary.french.ivsauth;

import android.view.View;

import com.jalnovex.dictionary.french.ProductType;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.torvibex.ActionBarActivity;
import com.torvibex.component.ivs.model.UserCredentials;

import java.util.Iterator;

final class LogoutConfirmListener implements View.OnClickListener {
	final LogoutDialog dialog;
	final ActionBarActivity activity;
	final IvsSettings store;

    LogoutConfirmListener(final LogoutDialog paramLogoutDialog, final ActionBarActivity paramActionBarActivity, final IvsSettings ivsSettings) {
		this.dialog = paramLogoutDialog;
		this.activity = paramActionBarActivity;
		this.store = ivsSettings;
	}
	
	@Override
	public final void onClick(View paramView) {
		this.dialog.dismiss();
		// The credentials are loaded before the empty account is saved, so the delete request
		// carries the real login.
		IvsManager.queueDeleteRequest(this.activity.getApplication(), this.store, UserCredentials.load(this.store));
		// overwrite the stored account with an empty one
		new UserCredentials(null, null).save(this.store);
		// Removes each product on ProductType's current list, one at a time.
		Iterator localIterator = ProductType.getProductList().iterator();
		while (localIterator.hasNext()) {
			ProductType.removeProduct((CatalogProduct)localIterator.next());
		}
		
		IvsManager.anyListenerActive();
	}
}
