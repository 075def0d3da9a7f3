// Stand-in for the store billing library (not available here). It answers unpaid: nothing is owned
// or restored and no purchase goes through, unless a test has recorded a purchase through
// VendingClient.recordPurchaseForTest.
package com.torvibex.vending.samsung.result;

import com.torvibex.vending.billing.model.BillingProduct;

import java.util.Collection;

/** The second store's list of bought items. */
public final class PurchasesResult {
    public final Collection<BillingProduct> purchases;

    public PurchasesResult(Collection<BillingProduct> purchases) {
        this.purchases = purchases;
    }
}
