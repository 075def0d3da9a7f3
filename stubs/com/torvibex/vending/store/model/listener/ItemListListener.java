// Stand-in for the store billing library (not available here). It answers unpaid: nothing is owned
// or restored and no purchase goes through, unless a test has recorded a purchase through
// VendingClient.recordPurchaseForTest.
package com.torvibex.vending.store.model.listener;

import com.torvibex.vending.store.model.ItemListResult;

public interface ItemListListener {
    void onItemListReceived(ItemListResult result);
}
