/*
 * Sends one stored purchase registration for a user through the shared retrying task, and on
 * success removes that request from the user's pending set. The set lives in the "IVS" preferences
 * under a key suffixed with the login, so the requests of different users stay apart.
 */
package com.jalnovex.dictionary.french.ivsauth;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.torvibex.component.ivs.IvsClient;
import com.torvibex.component.ivs.model.PurchaseRequest;
import com.torvibex.component.ivs.model.UserCredentials;
import com.torvibex.component.ivs.status.ResultCode;

import java.util.Set;

final class RegisterPurchaseTask extends PendingRequestTask {
	/**
	 * The purchase sent on every attempt; it is copied into each retry.
	 */
	private final PurchaseRequest purchaseRequest;

	RegisterPurchaseTask(Application application, IvsSettings context, UserCredentials user, PurchaseRequest request) {
		this(application, context, user, request, 0);
	}

	private RegisterPurchaseTask(Application application, IvsSettings context, UserCredentials user, PurchaseRequest request, int retryCount) {
		super(application, context, user, retryCount);
		purchaseRequest = request;
	}

	@Override
	protected final PendingRequestTask createRetry(Application application, IvsSettings context, UserCredentials user, int retryCount) {
		return new RegisterPurchaseTask(application, context, user, purchaseRequest, retryCount);
	}

	@Override
	protected final ResultCode executeRequest(IvsSettings context, UserCredentials user) {
		IvsClient client = new IvsClient(context);

		return client.registerPurchase(user, purchaseRequest);
	}

	@Override
	protected final void persistResult(Application application, UserCredentials user) {
		// Remove request from list.
		SharedPreferences.Editor editor = application.getSharedPreferences("IVS", Context.MODE_PRIVATE).edit();
		// Reloads the set instead of keeping a copy, so requests queued while this task ran
		// survive when the set is written back.
		Set<PurchaseRequest> requests = IvsManager.loadPendingRequests(application, user.getLogin());
		requests.remove(purchaseRequest);

		// Persist new storage state.
		if (requests.isEmpty()) {
			// An emptied set removes the key rather than storing an empty encoding.
			editor.remove("PENDING_REGISTER_IAP_REQUEST_KEY_" + user.getLogin()).apply();
		} else {
			editor.putString("PENDING_REGISTER_IAP_REQUEST_KEY_" + user.getLogin(), PurchaseRequest.encode(requests)).apply();
		}
	}
}
