/*
 * Activity with exactly one navigation drawer, whose toggle, layout and list come from a NavDrawer
 * made by BrandingConfig. It answers the base class's per-index drawer queries for index 0 only,
 * and returns null before initDrawer runs, so the base loops skip it. While resumed it listens for
 * the billing purchases-updated broadcast and re-checks licenses through PurchaseUpdateReceiver.
 * On destroy it detaches the controller from the singleton managers.
 */
package com.torvibex;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.jalnovex.dictionary.french.LicenseManager;
import com.jalnovex.dictionary.french.NavDrawer;
import com.jalnovex.dictionary.french.PurchaseManager;
import com.jalnovex.dictionary.french.SerialTaskManager;
import com.jalnovex.dictionary.french.ivsauth.IvsManager;
import com.evrivo.branding.BrandingConfig;

public class MainNavDrawerActivity extends NavDrawerActivity {
	private NavDrawer drawerController;
	private BroadcastReceiver purchaseReceiver = null;

	/**
	 * Index 0 is the only drawer; any other index, or a call before initDrawer, yields null.
	 */
	@Override
	protected final ActionBarDrawerToggle getDrawerToggle(int drawerNumber) {
		if (drawerController != null && drawerNumber == 0) {
			return drawerController.toggle;
		}

		return null;
	}

	@Override
	protected DrawerLayout getDrawerLayout(int drawerNumber) {
		if (drawerController != null && drawerNumber == 0) {
			return drawerController.drawerLayout;
		}

		return null;
	}

	@Override
	protected View getDrawerView(int drawerNumber) {
		if (drawerController != null && drawerNumber == 0) {
			return drawerController.drawerList;
		}

		return null;
	}

	/**
	 * Must run before the drawer getters return anything; register is called right after creation.
	 */
	protected final void initDrawer(View menuButton) {
		drawerController = BrandingConfig.getInstance().createNavDrawer(this, menuButton);
		drawerController.register();
	}

	public final NavDrawer getDrawerController() {
		return drawerController;
	}

	@Override
	protected int getDrawerCount() {
		return 1;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Detaches the controller from the four singleton managers' listener lists once the
		// activity is gone.
		if (drawerController != null) {
			final NavDrawer controller = drawerController;

			SerialTaskManager.getInstance().removeListener(controller);
			LicenseManager.getInstance().removeListener(controller);
			PurchaseManager.getInstance().removeListener(controller);
			IvsManager.getInstance().removeListener(controller);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Reset to null so a second pause without a resume does not unregister again.
		if (purchaseReceiver != null) {
			unregisterReceiver(purchaseReceiver);
			purchaseReceiver = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// A fresh receiver per resume, paired with the unregister in onPause.
		purchaseReceiver = new PurchaseUpdateReceiver(this);

		registerReceiver(purchaseReceiver, new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED"));

		if (drawerController != null) {
			// Lets the drawer update itself when the activity returns.
			drawerController.refreshIfNeeded();
		}
	}
}
