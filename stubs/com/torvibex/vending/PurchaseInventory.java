// Stand-in for the store billing library (not available here). It answers unpaid: nothing is owned
// or restored and no purchase goes through, unless a test has recorded a purchase through
// VendingClient.recordPurchaseForTest.
package com.torvibex.vending;

import java.util.ArrayList;

public final class PurchaseInventory {
    public final VendingError error;
    public final ArrayList<PurchaseResult> purchases;

    public PurchaseInventory(VendingError error, ArrayList<PurchaseResult> purchases) {
        this.error = error;
        this.purchases = purchases;
    }
}
