// Stand-in for the store billing library (not available here). It answers unpaid: nothing is owned
// or restored and no purchase goes through, unless a test has recorded a purchase through
// VendingClient.recordPurchaseForTest.
package com.torvibex.vending;

public enum BillingResponse {
    OK, USER_CANCELED, BILLING_UNAVAILABLE, ITEM_UNAVAILABLE, ERROR, ALREADY_OWNED
}
