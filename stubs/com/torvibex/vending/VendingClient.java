// Stand-in for the store billing library (not available here). It answers unpaid: nothing is owned
// or restored and no purchase goes through, unless a test has recorded a purchase through
// VendingClient.recordPurchaseForTest.
package com.torvibex.vending;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class VendingClient {
    private static final List<PurchaseResult> recorded = new ArrayList<PurchaseResult>();

    public VendingClient(Context context) {
    }

    /** For tests only: the store will report this purchase as made. */
    public static synchronized void recordPurchaseForTest(PurchaseResult purchase) {
        recorded.add(purchase);
    }

    /** For tests only: forget every recorded purchase. */
    public static synchronized void clearPurchasesForTest() {
        recorded.clear();
    }

    static synchronized ArrayList<PurchaseResult> recorded(List<String> productIds) {
        ArrayList<PurchaseResult> result = new ArrayList<PurchaseResult>();
        for (PurchaseResult purchase : recorded)
            if (productIds == null || productIds.contains(purchase.productId))
                result.add(purchase);
        return result;
    }

    public PurchaseInventory loadPurchases() {
        return new PurchaseInventory(null, recorded(null));
    }

    public PurchaseInventory loadPurchasesFor(ArrayList<String> productIds) {
        return new PurchaseInventory(null, recorded(productIds));
    }
}
