/*
 * Photo-recognition input method that hands off to the external package
 * com.google.android.apps.unveil. It is offered when branding enables it and either that package
 * is installed or GoogleServices reports GOOGLE active. Activation offers purchase on a demo
 * licence, launches the package's take-photo action with request code 3 when installed, or
 * otherwise shows a hint whose callback is GogglesInstallAction.
 */
package com.evrivo.search.input;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.jalnovex.dictionary.french.DialogHelper;
import com.jalnovex.dictionary.french.R;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.core.CoreUtils;
import com.evrivo.core.GoogleServices;
import com.evrivo.search.SearchMode;

public final class GogglesInput implements InputMethod
{
	Activity activity;

	public GogglesInput(final Activity activity) {
		this.activity = activity;
	}

	void installGoggles() {
		CoreUtils.openStore(activity, "com.google.android.apps.unveil");
	}

	/**
	 * Presence test: getPackageInfo throws NameNotFoundException when the package is not
	 * installed.
	 */
	private boolean isUnveilInstalled() {
		PackageManager pm = activity.getPackageManager();
		try {
			pm.getPackageInfo("com.google.android.apps.unveil", 0);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
		return true;
	}
	
	@Override
	public boolean isAvailable() {
		// Can be true without the package installed; activate then goes to the install hint.
		return BrandingConfig.getInstance().isGogglesSupported() && (isUnveilInstalled() || GoogleServices.isActive(GoogleServices.GOOGLE));
	}

	@Override
	public void activate() {
		if (LaunchApplication.isDemoLicense()) {
			DialogHelper.showYesNoDialog(activity, activity.getString(R.string.buffer_buy_to_use), new GogglesBuyAction(this));
		} else if (isUnveilInstalled()) {
			try {
				Intent intent = new Intent("com.google.android.apps.unveil.ACTION_TAKE_PHOTO");
				activity.startActivityForResult(intent, 3);
				LaunchApplication.getInstance().getEngine().trackEvent("INPUT_METHOD_GOGGLES", "LAUNCH");
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		} else {
			DialogHelper.showMessageWithCallback(activity, activity.getString(R.string.input_hint_googles), new GogglesInstallAction(this));
		}
	}

	@Override
	public SearchMode getSearchMode() { return SearchMode.GOGGLES; }
}
