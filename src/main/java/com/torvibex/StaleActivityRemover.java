/*
 * Visitor that removes from ActionBarActivity.activityRefs the id of each entry whose activity has
 * been collected; it returns true for every entry.
 */
package com.torvibex;

import java.lang.ref.WeakReference;

final class StaleActivityRemover implements ActivityVisitor {
	final ActionBarActivity activity;

	StaleActivityRemover(ActionBarActivity activity1) {
		activity = activity1;
	}

	@Override
	public final boolean visit(int id, WeakReference ref) {
		if (ActionBarActivity.getActivity(ref) == null) {
			ActionBarActivity.activityRefs.remove(id);
		}

		return true;
	}
}
