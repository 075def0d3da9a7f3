/*
 * Visitor that finishes every tracked activity other than the given OpenMarketActivity, skipping
 * references whose activity is gone; it returns true for each entry.
 */
package com.torvibex;

import android.app.Activity;

import java.lang.ref.WeakReference;

final class OtherActivityFinisher implements ActivityVisitor {
	final OpenMarketActivity activity;

	OtherActivityFinisher(OpenMarketActivity activity1) {
		activity = activity1;
	}

	@Override
	public final boolean visit(int id, WeakReference ref) {
		Activity other = ActionBarActivity.getActivity(ref);

		if (other == null)
			return true;

		if (other != activity) {
			other.finish();
			new StringBuilder("finishing activity: ").append(other.getLocalClassName());
		}

		return true;
	}
}
