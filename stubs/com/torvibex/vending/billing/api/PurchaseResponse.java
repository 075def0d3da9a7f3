// Stand-in for the store billing library (not available here). It answers unpaid: nothing is owned
// or restored and no purchase goes through, unless a test has recorded a purchase through
// VendingClient.recordPurchaseForTest.
package com.torvibex.vending.billing.api;

import com.torvibex.vending.billing.model.BillingProduct;
import com.torvibex.vending.store.core.StoreError;

import java.util.Collection;

/** The second store's answer to a restore. */
public final class PurchaseResponse {
    public final StoreError error;
    public final Collection<BillingProduct> items;

    public PurchaseResponse(StoreError error, Collection<BillingProduct> items) {
        this.error = error;
        this.items = items;
    }
}
