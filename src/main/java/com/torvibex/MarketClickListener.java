/*
 * Click listener that logs a go-to-market event, opens the store page for this app's own package
 * and then finishes the OpenMarketActivity.
 */
package com.torvibex;

import android.view.View;

import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.CoreUtils;

final class MarketClickListener implements View.OnClickListener {
	final OpenMarketActivity activity;

	MarketClickListener(OpenMarketActivity activity1) {
		activity = activity1;
	}

	@Override
	public final void onClick(View view) {
		LaunchApplication.getInstance().getEngine().trackEvent("VERIFY_PACKAGE", "GO_TO_MARKET");
		CoreUtils.openStore(activity, activity.getPackageName());
		// Finishing runs OpenMarketActivity.onPause, which closes the other activities and ends
		// the process.
		activity.finish();
	}
}
