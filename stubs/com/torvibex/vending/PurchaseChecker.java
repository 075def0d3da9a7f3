// Stand-in for the store billing library (not available here). It answers unpaid: nothing is owned
// or restored and no purchase goes through, unless a test has recorded a purchase through
// VendingClient.recordPurchaseForTest.
package com.torvibex.vending;

import android.content.Context;

import java.util.ArrayList;

public final class PurchaseChecker {
    public PurchaseChecker(Context context) {
    }

    public PurchaseResult check(ArrayList<String> productIds) {
        ArrayList<InAppItem> items = new ArrayList<InAppItem>();
        for (PurchaseResult purchase : VendingClient.recorded(productIds))
            if ("0".equals(purchase.purchaseState))
                items.add(new InAppItem(purchase.productId, "inapp", null, 0, null, null, purchase.purchaseTime));
        return new PurchaseResult(null, items);
    }
}
