/*
 * Runs a background request that retries itself. Each attempt sleeps five seconds, runs the
 * subclass's request, and then, on the main thread, either persists the success or schedules a new
 * task with the count raised by one. Subclasses supply the request, the retry copy and what to
 * store. A cancelled task, or an application that has been collected, drops the result.
 */
package com.jalnovex.dictionary.french.ivsauth;

import android.app.Application;
import android.os.AsyncTask;

import com.jalnovex.dictionary.french.AppUtils;
import com.torvibex.component.ivs.model.UserCredentials;
import com.torvibex.component.ivs.status.ResultCode;

import java.lang.ref.WeakReference;

/**
 * Task that retries up to 10 times to execute a request
 * until it succeeds.
 */
abstract class PendingRequestTask extends AsyncTask<Void, Void, ResultCode> {
	private final WeakReference<Application> applicationRef;
	private final IvsSettings userContext;
	private final UserCredentials request;
	/**
	 * Attempts made before this one; a task created through the public constructors starts at 0.
	 */
	private final int retryCount;

	protected PendingRequestTask(Application application, IvsSettings context, UserCredentials user, int retryCount) {
		applicationRef = new WeakReference<>(application);
		userContext = context;
		request = user;
		this.retryCount = retryCount;
	}

	private ResultCode runRequest() {
		ResultCode statusCode;

		try {
			// Wait 5 seconds.
			Thread.sleep(5000);

			// Execute actual task.
			statusCode = executeRequest(userContext, request);
		} catch (InterruptedException e) {
			return null;
		}

		return statusCode;
	}

	protected abstract PendingRequestTask createRetry(Application application, IvsSettings context, UserCredentials user, int retryCount);

	protected abstract ResultCode executeRequest(IvsSettings context, UserCredentials user);

	protected abstract void persistResult(Application application, UserCredentials user);

	@Override
	protected ResultCode doInBackground(Void[] params) {
		return runRequest();
	}

	@Override
	protected void onPostExecute(ResultCode statusCode) {
		Application application = applicationRef.get();

		if (isCancelled() || application == null) {
			return;
		}

		switch (statusCode) {
			case OK:
			// Invalid user data is handled like success, so the stored request is cleared instead
			// of retried.
			case PRE_SEND_INVALID_USER_DATA:
				persistResult(application, request);
				break;
			default:
				if (!AppUtils.isNetworkAvailable()) {
					IvsManager.sendDeleteRequest(application, userContext, request);
				} else if (retryCount < 10) {
					AppUtils.executeSerial(createRetry(application, userContext, request, retryCount + 1), new Void[0]);
				}
		}
	}
}
