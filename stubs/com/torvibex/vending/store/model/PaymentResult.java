// Stand-in for the store billing library (not available here). It answers unpaid: nothing is owned
// or restored and no purchase goes through, unless a test has recorded a purchase through
// VendingClient.recordPurchaseForTest.
package com.torvibex.vending.store.model;

import com.torvibex.vending.billing.model.BillingProduct;
import com.torvibex.vending.store.core.StoreError;

public class PaymentResult extends StoreResult {
    public final BillingProduct item;
    public final BillingProduct purchase;

    public PaymentResult(StoreError error, BillingProduct item, BillingProduct purchase) {
        super(error);
        this.item = item;
        this.purchase = purchase;
    }
}
