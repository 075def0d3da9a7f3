/*
 * Sends a delete request for the given credentials through the shared retrying task, building a
 * fresh client from the settings on each attempt. Retries keep the same settings and user. On
 * success the task clears both pending-delete entries kept in the "IVS" preferences.
 */
package com.jalnovex.dictionary.french.ivsauth;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.torvibex.component.ivs.IvsClient;
import com.torvibex.component.ivs.model.UserCredentials;
import com.torvibex.component.ivs.status.ResultCode;

final class DeletePurchaseTask extends PendingRequestTask {
	DeletePurchaseTask(Application application, IvsSettings context, UserCredentials user) {
		this(application, context, user, 0);
	}

	private DeletePurchaseTask(Application application, IvsSettings context, UserCredentials user, int retryCount) {
		super(application, context, user, retryCount);
	}

	@Override
	protected final PendingRequestTask createRetry(Application application, IvsSettings context, UserCredentials user, int retryCount) {
		// Copies the settings and user into a new task with the next count, so every retry sends
		// the same delete.
		return new DeletePurchaseTask(application, context, user, retryCount);
	}

	@Override
	protected final ResultCode executeRequest(IvsSettings context, UserCredentials user) {
		IvsClient client = new IvsClient(context);

		return client.sendDeleteRequest(user);
	}

	@Override
	protected final void persistResult(Application application, UserCredentials user) {
		// Delete pending request data.
		SharedPreferences sp = application.getSharedPreferences("IVS", Context.MODE_PRIVATE);
		sp.edit().
				remove("PENDING_DELETE_REQUEST_USER_KEY").
				remove("PENDING_DELETE_REQUEST_PASS_KEY").apply();
	}
}
