// Stand-in for the store billing library (not available here). It answers unpaid: nothing is owned
// or restored and no purchase goes through, unless a test has recorded a purchase through
// VendingClient.recordPurchaseForTest.
package com.torvibex.vending;

import java.io.Serializable;
import java.util.List;

/** One purchase, or the result of a purchase check (error and items). */
public final class PurchaseResult implements Serializable {
    public String orderId;
    public String packageName;
    public String productId;
    public String purchaseTime;
    public String purchaseState;
    public String signature;
    public String purchaseToken;
    public VendingError error;
    public List<InAppItem> items;

    public PurchaseResult(String orderId, String packageName, String productId, String purchaseTime, String purchaseState, String signature, String purchaseToken) {
        this.orderId = orderId;
        this.packageName = packageName;
        this.productId = productId;
        this.purchaseTime = purchaseTime;
        this.purchaseState = purchaseState;
        this.signature = signature;
        this.purchaseToken = purchaseToken;
    }

    public PurchaseResult(VendingError error, List<InAppItem> items) {
        this.error = error;
        this.items = items;
    }
}
