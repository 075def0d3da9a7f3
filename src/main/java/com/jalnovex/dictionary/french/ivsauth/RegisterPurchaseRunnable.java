package com.jalnovex.dictionary.french.ivsauth;

import android.app.Application;

import com.torvibex.component.ivs.model.PurchaseRequest;

/**
 * Runnable used by {@link IvsManager} to resume a pending purchase registration task.
 */
final class RegisterPurchaseRunnable implements Runnable {
	final Application application;
	final PurchaseRequest request;

	RegisterPurchaseRunnable(Application application, PurchaseRequest request) {
		this.application = application;
		this.request = request;
	}

	@Override
	public final void run() {
		IvsManager.registerPurchaseRequest(application, request);
	}
}
