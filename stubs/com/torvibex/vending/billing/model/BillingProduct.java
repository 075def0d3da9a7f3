// Stand-in for the store billing library (not available here). It answers unpaid: nothing is owned
// or restored and no purchase goes through, unless a test has recorded a purchase through
// VendingClient.recordPurchaseForTest.
package com.torvibex.vending.billing.model;

/** An item of the second store: on sale, or bought. */
public final class BillingProduct {
    private final String itemId;
    private final String type;
    private final String orderId;
    private final String purchaseTime;

    public BillingProduct(String itemId, String type, String orderId, String purchaseTime) {
        this.itemId = itemId;
        this.type = type;
        this.orderId = orderId;
        this.purchaseTime = purchaseTime;
    }

    public String getItemId() {
        return itemId;
    }

    public String getProductId() {
        return itemId;
    }

    public String getToken() {
        return itemId;
    }

    public String getType() {
        return type;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseTime() {
        return purchaseTime;
    }

    public String getPurchaseDate() {
        return purchaseTime;
    }

    public String getItemPriceString() {
        return "";
    }

    public Double getItemPrice() {
        return 0.0;
    }

    public String getCurrencyUnit() {
        return "";
    }

    public Integer getItemType() {
        return 0;
    }
}
