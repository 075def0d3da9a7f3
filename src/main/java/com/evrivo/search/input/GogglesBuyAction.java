/*
 * Starts purchase of the current product when GogglesInput's demo dialog runs it; the owner's
 * Activity is cast to ActionBarActivity.
 */
package com.evrivo.search.input;

import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.CoreUtils;

final class GogglesBuyAction implements Runnable
{
	final GogglesInput owner;

	GogglesBuyAction(final GogglesInput owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		CoreUtils.buyProduct((ActionBarActivity)owner.activity, LaunchApplication.getCurrentProduct());
	}
}
