// Stand-in for the store billing library (not available here). It answers unpaid: nothing is owned
// or restored and no purchase goes through, unless a test has recorded a purchase through
// VendingClient.recordPurchaseForTest.
package com.torvibex.vending.samsung.result.listener;

import com.torvibex.vending.samsung.result.PurchasesResult;

public interface OnPurchasesLoadedListener {
    void onPurchasesLoaded(PurchasesResult result);
}
