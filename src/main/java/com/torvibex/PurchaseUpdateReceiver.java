package com.torvibex;

import android.accounts.Account;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.jalnovex.dictionary.french.AppUtils;
import com.jalnovex.dictionary.french.LicenseManager;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.core.GoogleServices;

/**
 * Broadcast receiver for purchase updates that starts a license check for the device's Google
 * accounts. It acts only on the GOOGLE flavor and only when no check is already running.
 */
final class PurchaseUpdateReceiver extends BroadcastReceiver {
	final MainNavDrawerActivity activity;

	PurchaseUpdateReceiver(MainNavDrawerActivity activity1) {
		super();
		activity = activity1;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (GoogleServices.flavor.equals(GoogleServices.GOOGLE)) {
			if (!LicenseManager.getInstance().isChecking()) {
				final Account[] accounts = AppUtils.getGoogleAccounts(activity);

				// No accounts means there is nothing to check.
				if (accounts == null || accounts.length == 0)
					return;

				// Without network, the check is skipped unless feature 102 is enabled.
				if (!BrandingConfig.getInstance().isFeatureEnabled(102) && !AppUtils.isNetworkConnected(activity))
					return;

				LicenseManager.getInstance().checkAccounts((ContextWrapper) activity, accounts);
			}
		}
	}
}
