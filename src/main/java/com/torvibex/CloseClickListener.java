/*
 * Click listener that finishes the OpenMarketActivity it was built for; finishing then triggers
 * that activity's onPause cleanup.
 */
package com.torvibex;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final OpenMarketActivity activity;

	CloseClickListener(OpenMarketActivity activity1) {
		activity = activity1;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
