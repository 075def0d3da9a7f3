// Stand-in for the store billing library (not available here). It answers unpaid: nothing is owned
// or restored and no purchase goes through, unless a test has recorded a purchase through
// VendingClient.recordPurchaseForTest.
package com.torvibex.vending;

import java.io.Serializable;

public final class InAppItem implements Serializable {
    public final String id;
    public final String type;
    public final String priceString;
    public final double price;
    public final String currency;
    public final Integer itemType;
    public final String purchaseDate;

    public InAppItem(String id, String type, String priceString, double price, String currency, Integer itemType, String purchaseDate) {
        this.id = id;
        this.type = type;
        this.priceString = priceString;
        this.price = price;
        this.currency = currency;
        this.itemType = itemType;
        this.purchaseDate = purchaseDate;
    }
}
