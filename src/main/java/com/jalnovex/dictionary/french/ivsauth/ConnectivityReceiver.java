/*
 * Waits for a connectivity broadcast that finds the network available, then unregisters itself and
 * runs its callback. Broadcasts that arrive while offline are ignored, and the receiver stays
 * registered.
 */
package com.jalnovex.dictionary.french.ivsauth;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalnovex.dictionary.french.AppUtils;

final class ConnectivityReceiver extends BroadcastReceiver {
	final Application application;
	final Runnable callback;

	ConnectivityReceiver(Application application, Runnable callback) {
		this.application = application;
		this.callback = callback;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (AppUtils.isNetworkAvailable()) {
			// Unregister callback.
			application.unregisterReceiver(this);

			// Execute.
			callback.run();
		}
	}
}
