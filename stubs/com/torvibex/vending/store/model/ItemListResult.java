// Stand-in for the store billing library (not available here). It answers unpaid: nothing is owned
// or restored and no purchase goes through, unless a test has recorded a purchase through
// VendingClient.recordPurchaseForTest.
package com.torvibex.vending.store.model;

import com.torvibex.vending.billing.model.BillingProduct;
import com.torvibex.vending.store.core.StoreError;

import java.util.Collection;

public class ItemListResult extends StoreResult {
    public static final class ItemList {
        public final Collection<BillingProduct> items;

        ItemList(Collection<BillingProduct> items) {
            this.items = items;
        }
    }

    public final ItemList itemList;

    public ItemListResult(StoreError error, Collection<BillingProduct> items) {
        super(error);
        itemList = new ItemList(items);
    }
}
