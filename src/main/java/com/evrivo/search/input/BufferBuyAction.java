/*
 * Starts purchase of the current product from the owning BufferInput's activity when the
 * demo-licence dialog runs it.
 */
package com.evrivo.search.input;

import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.CoreUtils;

final class BufferBuyAction implements Runnable
{
	final BufferInput owner;

	BufferBuyAction(final BufferInput owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		CoreUtils.buyProduct(owner.activity, LaunchApplication.getCurrentProduct());
	}
}
