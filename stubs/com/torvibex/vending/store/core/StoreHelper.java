// Stand-in for the store billing library (not available here). It answers unpaid: nothing is owned
// or restored and no purchase goes through, unless a test has recorded a purchase through
// VendingClient.recordPurchaseForTest.
package com.torvibex.vending.store.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.torvibex.vending.PurchaseResult;
import com.torvibex.vending.VendingClient;
import com.torvibex.vending.billing.api.PurchaseResponse;
import com.torvibex.vending.billing.api.listener.PurchaseResponseListener;
import com.torvibex.vending.billing.model.BillingProduct;
import com.torvibex.vending.samsung.result.PurchasesResult;
import com.torvibex.vending.samsung.result.listener.OnPurchasesLoadedListener;
import com.torvibex.vending.store.model.ItemListResult;
import com.torvibex.vending.store.model.PaymentResult;
import com.torvibex.vending.store.model.listener.ItemListListener;
import com.torvibex.vending.store.model.listener.PaymentListener;

import java.util.ArrayList;

/** The second store's helper. Its store app is not on this machine, so sale and payment fail. */
public final class StoreHelper {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean cancelled;

    public StoreHelper(Activity activity, int mode) {
    }

    private void post(Runnable runnable) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled)
                    runnable.run();
            }
        });
    }

    private static ArrayList<BillingProduct> bought() {
        ArrayList<BillingProduct> items = new ArrayList<BillingProduct>();
        for (PurchaseResult purchase : new VendingClient(null).loadPurchases().purchases)
            items.add(new BillingProduct(purchase.productId, "item", purchase.orderId, purchase.purchaseTime));
        return items;
    }

    public void getItemList(String groupId, ItemListListener listener) {
        post(() -> listener.onItemListReceived(new ItemListResult(StoreError.NOTFOUND_IAP_PACKAGE, new ArrayList<BillingProduct>())));
    }

    public void startPayment(String groupId, String itemId, PaymentListener listener) {
        post(() -> listener.onPaymentFinished(new PaymentResult(StoreError.NOTFOUND_IAP_PACKAGE, null, null)));
    }

    public void loadPurchases(String groupId, OnPurchasesLoadedListener listener) {
        post(() -> listener.onPurchasesLoaded(new PurchasesResult(bought())));
    }

    public void restorePurchases(String groupId, PurchaseResponseListener listener) {
        post(() -> listener.onPurchaseResponse(new PurchaseResponse(null, bought())));
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void cancelTasks() {
        cancelled = true;
    }

    public void stopService() {
    }

    public void dispose() {
        cancelled = true;
    }
}
