package com.jalnovex.dictionary.french.ivsauth;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.jalnovex.dictionary.french.AppUtils;
import com.jalnovex.dictionary.french.LicenseManager;
import com.jalnovex.dictionary.french.ProductType;
import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.catalog.IvsIdFeature;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductCatalog;
import com.jalnovex.dictionary.french.catalog.ProductFeature;
import com.torvibex.component.ivs.IvsClient;
import com.torvibex.component.ivs.model.Entitlement;
import com.torvibex.component.ivs.model.EntitlementFeature;
import com.torvibex.component.ivs.model.EntitlementsResponse;
import com.torvibex.component.ivs.model.Platform;
import com.torvibex.component.ivs.model.PurchaseRequest;
import com.torvibex.component.ivs.model.UserCredentials;
import com.torvibex.component.ivs.status.ResultCode;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.vending.PurchaseResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicLong;

public final class IvsManager {
	/**
	 * Time of the last successful entitlement fetch. It starts at 0, so the first daily check
	 * always passes.
	 */
	private static final AtomicLong lastCheckTime = new AtomicLong(0);

	private static IvsManager instance;

	/**
	 * A set, so adding the same listener twice keeps a single entry.
	 */
	HashSet<IvsListener> listeners = new HashSet<>();
	/**
	 * The running background check, or null. startBackgroundCheck starts nothing while this is
	 * set.
	 */
	SyncTaskHolder pendingTask;

	private IvsManager() {
	}

	/**
	 * Returns the first entitlement that provides access to a product specified by {@link IvsIdFeature}.
	 * Expired entitlements are discarded. The result set is sorted by the expiration date
	 * and the first item is picked.
	 *
	 * @param entitlements Entitlements.
	 * @param productId    IVS id of the product.
	 * @return Entitlement.
	 */
	private static Entitlement findActiveEntitlement(List<Entitlement> entitlements, String productId) {
		List<Entitlement> filtered = new ArrayList<>();
		boolean isExpired;

		for (Entitlement entitlement : entitlements) {
			for (EntitlementFeature feature : entitlement.getFeatures()) {
				// An entitlement is added once per matching feature, so it can appear more than
				// once; sorting still picks a single one.
				if (feature.getId().toString().equals(productId)) {
					// A null expiration means no expiry. An expiry equal to the current time
					// counts as expired.
					isExpired = entitlement.getExpirationDate() != null &&
							entitlement.getExpirationDate() <= Calendar.getInstance().getTimeInMillis();

					if (!isExpired) {
						filtered.add(entitlement);
					}
				}
			}
		}

		// Null when no unexpired entitlement grants this id.
		return filtered.isEmpty() ? null : getFirstEntitlement(filtered);
	}

	private static Entitlement getFirstEntitlement(List<Entitlement> list) {
		// The sort puts the latest expiry first; entitlements that never expire come ahead of all
		// others.
		if (list.size() > 1) {
			Collections.sort(list, new ProductExpiryComparator());
		}

		return list.get(0);
	}

	/**
	 * Formats the date in UTC as day.month.year, so 0 becomes 01.01.1970, and puts it in place of
	 * every %date% in the resource string. A null date throws on unboxing.
	 */
	public static CharSequence formatAvailableUntil(Long date) {
		SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.US);
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

		return LaunchApplication.getInstance().getResources().getString(R.string.ivs_prod_available_until).replaceAll("%date%", sdf.format(new Date(date)));
	}

	/**
	 * Create a map of active entitlements for the catalog's products.
	 *
	 * @param entitlements Entitlements.
	 * @return Map of possible products and their entitlements.
	 */
	public static HashMap<CatalogProduct, Entitlement> mapProductsToEntitlements(List<Entitlement> entitlements) {
		// Products with no active entitlement are left out, so a missing key means the product is
		// not entitled.
		HashMap<CatalogProduct, Entitlement> result = new HashMap<>();
		ArrayList<CatalogProduct> products = ProductCatalog.getInstance().getProducts();
		Entitlement entitlement;

		for (CatalogProduct product : products) {
			// A null IVS id matches no feature, because equals(null) is false.
			entitlement = findActiveEntitlement(entitlements, IvsIdFeature.getIvsId(product));

			if (entitlement != null) {
				result.put(product, entitlement);
			}
		}

		return result;
	}

	/**
	 * Fetches the active entitlements from the IVS service.
	 *
	 * @param context Application context.
	 * @return Active Subscriptions.
	 */
	public static Map<CatalogProduct, Entitlement> fetchEntitlements(Context context) {
		return fetchEntitlements(context, false);
	}

	/**
	 * Returns null for any non-OK status. An empty map means the fetch succeeded but nothing is
	 * entitled. applyProductChanges treats these two cases differently.
	 */
	public static Map<CatalogProduct, Entitlement> fetchEntitlements(Context context, boolean clearOnAuthErr) {
		Map<CatalogProduct, Entitlement> result = null;
		IvsSettings entitlementService = new IvsSettings(context);
		IvsClient client = new IvsClient(entitlementService);
		EntitlementsResponse response = client.requestEntitlements();
		ResultCode statusCode = response.getStatus();

		if (statusCode == ResultCode.OK) {
			// Only a successful response resets the daily check timer.
			markCheckTime();

			if (response.getEntitlements() != null && !response.getEntitlements().isEmpty()) {
				// Only Android and platform-independent entitlements are mapped.
				List<Entitlement> entitlements = IvsClient.filterByPlatform(response.getEntitlements(), Platform.ANDROID, Platform.ANY);
				result = mapProductsToEntitlements(entitlements);
			} else {
				result = Collections.emptyMap();
			}
		} else if (clearOnAuthErr && (statusCode == ResultCode.HTTP_CODE_401_UNAUTHORIZED ||
				statusCode == ResultCode.HTTP_CODE_401_UNAUTHORIZED_LOGIN ||
				statusCode == ResultCode.HTTP_CODE_401_UNAUTHORIZED_PASSWORD)) {
			// Clear data on UI thread (invalid credentials).
			new Handler(context.getMainLooper()).post(new ClearPurchasesRunnable(context));
		}

		return result;
	}

	public static void markCheckTime() {
		lastCheckTime.set(System.currentTimeMillis());
	}

	/**
	 * Syncs all pending requests. This verifies if stored (pending) requests in local storage
	 * need to be registered/deleted and applies them if necessary.
	 *
	 * @param application Application context.
	 */
	public static void syncPendingRequests(Application application) {
		if (!ProductFeature.isIvsEnabled()) return;

		// Resend a pending delete request (if needed).
		SharedPreferences prefs = application.getSharedPreferences(
				"IVS", Context.MODE_PRIVATE);

		// queueDeleteRequest writes both keys together, so the request is handled only when both
		// are present.
		if (prefs.contains("PENDING_DELETE_REQUEST_USER_KEY") &&
				prefs.contains("PENDING_DELETE_REQUEST_PASS_KEY")) {
			IvsSettings context = new IvsSettings(application);
			String username = prefs.getString("PENDING_DELETE_REQUEST_USER_KEY", null);
			UserCredentials pendingUser = UserCredentials.load(context);

			// Drop the pending delete request when that user is the stored one.
			if (TextUtils.equals(pendingUser.getLogin(), username)) {
				application.getSharedPreferences("IVS",
						Context.MODE_PRIVATE).edit().
						remove("PENDING_DELETE_REQUEST_USER_KEY").
						remove("PENDING_DELETE_REQUEST_PASS_KEY").apply();
			} else {
				String password = prefs.getString("PENDING_DELETE_REQUEST_PASS_KEY", null);
				UserCredentials req = new UserCredentials(username, password);
				queueDeleteRequest(application, context, req);
			}
		}

		// Resend the pending purchase registrations of the stored user.
		UserCredentials user = UserCredentials.load(new IvsSettings(application));
		// Only the stored user's queue is processed; queues kept under other logins stay in
		// storage.
		Set<PurchaseRequest> requests = loadPendingRequests(application, user.getLogin());

		for (PurchaseRequest request : requests) {
			// Uses the same application lock as registerPurchase, so each read-modify-write of the
			// stored queue runs alone.
			synchronized (application) {
				registerPurchaseRequest(application, request);
			}
		}
	}

	/**
	 * Stores a delete request for the given user and sends it, or waits for the network.
	 *
	 * @param application Application context.
	 * @param context     IVS settings.
	 * @param user        App-based user.
	 */
	public static void queueDeleteRequest(Application application, IvsSettings context, UserCredentials user) {
		// Put request details in local storage.
		SharedPreferences prefs = application.getSharedPreferences(
				"IVS", Context.MODE_PRIVATE);
		// Stored before sending, so the request outlives the process until
		// DeletePurchaseTask.persistResult removes it.
		prefs.edit().
				putString("PENDING_DELETE_REQUEST_USER_KEY", user.getLogin()).
				putString("PENDING_DELETE_REQUEST_PASS_KEY", user.getPassword()).apply();

		// Execute request (or queue).
		if (AppUtils.isNetworkAvailable()) {
			AppUtils.executeSerial(
					new DeletePurchaseTask(application, context, user), new Void[0]);
		} else {
			// Without network, this waits for connectivity and then calls queueDeleteRequest
			// again.
			sendDeleteRequest(application, context, user);
		}
	}

	/**
	 * Notify IVS that a product purchase has been completed.
	 *
	 * @param application    Used for storage activity.
	 * @param product        Purchased product.
	 * @param purchaseResult The result of the purchase.
	 */
	public static void registerPurchase(Application application, CatalogProduct product, PurchaseResult purchaseResult) {
		// Products without an IVS id are never registered.
		if (!ProductFeature.isIvsEnabled() || IvsIdFeature.getIvsId(product) == null) {
			return;
		}

		// A null or non-numeric purchase time, purchase state or IVS id throws
		// NumberFormatException. The error is printed and the purchase is skipped.
		try {
			synchronized (application) {
				registerPurchaseRequest(application, new PurchaseRequest(purchaseResult.orderId, product.id, purchaseResult.signature, purchaseResult.purchaseToken,
						Long.parseLong
								(purchaseResult.purchaseTime), Integer.parseInt(purchaseResult.purchaseState), Integer.parseInt(IvsIdFeature.getIvsId(product))));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Registers this application to receive broadcasts for changes in connectivity status.
	 *
	 * @param application    Application context.
	 * @param actionRunnable Runnable executed when the network is available again.
	 */
	private static void registerConnectivityCallback(Application application, Runnable actionRunnable) {
		// Each call registers a new receiver. The receiver unregisters itself the first time it
		// sees network.
		ConnectivityReceiver receiver = new ConnectivityReceiver(application, actionRunnable);
		IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");

		application.registerReceiver(receiver, filter);
	}

	/**
	 * Dispatch resulting product list to all active listeners.
	 *
	 * @param products Processed product list.
	 */
	public static void dispatchProducts(LinkedList<CatalogProduct> products) {
		// Listeners must not add or remove themselves during this loop, or the HashSet iterator
		// throws ConcurrentModificationException.
		for (IvsListener listener : getInstance().listeners) {
			listener.onProductsLoaded(products);
		}
	}

	/**
	 * Returns true if any product was removed or added.
	 */
	public static boolean applyProductChanges(Map<CatalogProduct, Entitlement> products, List<CatalogProduct> addedProducts, LinkedList<CatalogProduct> removedProducts) {
		return applyProductChanges(products, addedProducts, false, removedProducts);
	}

	public static boolean applyProductChanges(Map<CatalogProduct, Entitlement> products, List<CatalogProduct> addedProducts, boolean startup, LinkedList<CatalogProduct> removedProducts) {
		boolean productsWereRemoved = false;

		// Null means the fetch failed. In that case nothing changes and false is returned.
		if (products != null) {
			LinkedList<CatalogProduct> currentList = ProductType.getIvsProducts();

			// Apply removals (new sync).
			for (CatalogProduct product : currentList) {
				// A held product that is missing from the new map has lost its entitlement.
				if (products.get(product) == null) {
					ProductType.removeIvsProduct(product);
					removedProducts.add(product);
					productsWereRemoved = true;
				}
			}

			ProductType.saveIvsProducts(products);

			// Collect added products; with startup set, also the ones already known.
			for (CatalogProduct product : products.keySet()) {
				// Without startup, products already held are skipped. With startup, every entitled
				// product counts as added. Entries already in addedProducts are never repeated.
				if ((!startup && currentList.contains(product)) || addedProducts.contains(product)) {
					continue;
				}

				addedProducts.add(product);
				productsWereRemoved = true;
			}
		}

		return productsWereRemoved;
	}

	/**
	 * Returns the set of pending {@link PurchaseRequest} requests for a specified user.
	 *
	 * @param application Application context.
	 * @param user        User identifier.
	 * @return Pending requests.
	 */
	static Set<PurchaseRequest> loadPendingRequests(Application application, String user) {
		// The queue is stored per login; a null login gives the key suffix "null". A missing key
		// yields a new, modifiable empty set.
		SharedPreferences sp = application.getSharedPreferences("IVS", Context.MODE_PRIVATE);
		String encodedList = sp.getString("PENDING_REGISTER_IAP_REQUEST_KEY_" + user, null);

		return encodedList != null ? new HashSet<>(PurchaseRequest.decode(encodedList)) : new HashSet<PurchaseRequest>();
	}

	/**
	 * Registers the purchases stored by {@link ProductType}.
	 *
	 * @param application Application context.
	 */
	public static void registerStoredPurchases(Application application) {
		List<Pair<CatalogProduct, PurchaseResult>> products = ProductType.getStoredPurchases();
		for (Pair<CatalogProduct, PurchaseResult> productResultPair : products) {
			registerPurchase(application, productResultPair.first, productResultPair.second);
		}
	}

	/**
	 * Does nothing when no user is stored. Otherwise it adds the request to that user's stored
	 * queue and sends it, or waits for network.
	 */
	static void registerPurchaseRequest(Application application, PurchaseRequest req) {
		IvsSettings context = new IvsSettings(application);
		UserCredentials user = UserCredentials.load(context);

		if (!user.isEmpty()) {
			String userId = user.getLogin();
			Set<PurchaseRequest> requestsQueue = loadPendingRequests(application, userId);

			// Ignore duplicate requests.
			if (requestsQueue.contains(req)) {
				Log.w("shdd", "IVS register purchase. Request duplicate: " + req.productId + " " + req.purchaseState);
				return;
			}

			// Add new request to the queue.
			requestsQueue.add(req);

			// Persist new request list.
			SharedPreferences sp = application.getSharedPreferences(
					"IVS", Context.MODE_PRIVATE);
			// Persisted before sending, so a send that fails or is interrupted can be picked up
			// again from storage.
			sp.edit().putString("PENDING_REGISTER_IAP_REQUEST_KEY_" + user.getLogin(),
					PurchaseRequest.encode(requestsQueue)).apply();

			if (AppUtils.isNetworkAvailable()) {
				AppUtils.executeSerial(
						new RegisterPurchaseTask(application, context, user, req), new Void[0]);
			} else {
				// Once network returns, the runnable calls this method again with the same
				// request.
				registerConnectivityCallback(application, new RegisterPurchaseRunnable(application, req));
			}
		}
	}

	/**
	 * Starts a background check for subscriptions if necessary (daily).
	 *
	 * @param context     Application context.
	 * @param forceUpdate Perform check even if the interval hasn't passed yet.
	 */
	public static void startBackgroundCheck(Context context, boolean forceUpdate) {
		if (!ProductFeature.isIvsEnabled()) return;

		UserCredentials user = UserCredentials.load(new IvsSettings(context));

		if (user.isEmpty()) {
			return;
		}

		IvsManager service = getInstance();

		// At most one check runs at a time, and none starts while the license check is running.
		if (service.pendingTask != null || LicenseManager.getInstance().isChecking()) {
			return;
		}

		if (!AppUtils.isNetworkConnected(context)) {
			return;
		}

		// While lastCheckTime is still 0, diff equals the current epoch time, so the first check
		// always runs.
		long diff = System.currentTimeMillis() - lastCheckTime.get();

		// One day in milliseconds.
		if (forceUpdate || diff > 86400000L) {
			service.cancelBackgroundCheck();
			service.pendingTask = new SyncTaskHolder(context);
			service.pendingTask.start();
		}
	}

	/**
	 * This does not send directly: it registers a receiver that calls queueDeleteRequest once
	 * network is back.
	 */
	static void sendDeleteRequest(Application application, IvsSettings context, UserCredentials user) {
		registerConnectivityCallback(application, new DeleteRequestRunnable(application, context, user));
	}

	// Always false; the listeners are iterated but not asked.
	static boolean isIdle() {
		IvsManager instance = getInstance();

		for (IvsListener listener : instance.listeners) {
		}

		return false;
	}

	static boolean anyListenerActive() {
		IvsManager instance = getInstance();
		boolean anyActive = false;

		for (IvsListener listener : instance.listeners) {
			// Uses |= so every listener is asked, even after one has already reported pending
			// work.
			anyActive |= listener.hasPendingWork();
		}

		return anyActive;
	}

	public static IvsManager getInstance() {
		if (instance == null) {
			instance = new IvsManager();
		}
		return instance;
	}

	public final void addListener(IvsListener listener) {
		listeners.add(listener);
	}

	/**
	 * The cancelled flag makes SyncTask.onPostExecute skip applying products for this holder.
	 */
	public final void cancelBackgroundCheck() {
		if (pendingTask != null) {
			pendingTask.cancelled = true;
			pendingTask.cancel();
			pendingTask = null;
		}
	}

	public final void removeListener(IvsListener listener) {
		listeners.remove(listener);
	}
}
