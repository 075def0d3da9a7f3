/*
 * Resumes a stored delete request once the network returns by handing it back to the manager's
 * queueing call. That call rewrites the pending entries, then sends the request or waits again.
 */
package com.jalnovex.dictionary.french.ivsauth;

import android.app.Application;

import com.torvibex.component.ivs.model.UserCredentials;

final class DeleteRequestRunnable implements Runnable {
	final Application application;
	final IvsSettings userContext;
	final UserCredentials request;

	DeleteRequestRunnable(Application application, IvsSettings userContext, UserCredentials request) {
		this.application = application;
		this.userContext = userContext;
		this.request = request;
	}

	@Override
	public final void run() {
		IvsManager.queueDeleteRequest(application, userContext, request);
	}
}
