// Stand-in for the store billing library (not available here). It answers unpaid: nothing is owned
// or restored and no purchase goes through, unless a test has recorded a purchase through
// VendingClient.recordPurchaseForTest.
package com.torvibex.vending.store.core;

public enum StoreError {
    ALREADY_PURCHASED, INVALID_IAP_PACKAGE, NOTFOUND_IAP_PACKAGE, UPDATE_IAP_PACKAGE, INIT_IAP_FAIL, BIND_FAIL,
    PAYMENT_FAILED, PAYMENT_NO_DATA_IAP, PAYMENT_VERIFY_FAILED, AUTHENTICATION_UNDEFINED, AUTHENTICATION_CANCELED,
    PAYMENT_CANCELLED, GET_PURCHASED_FAIL, GET_AVALIABLE_FAIL, PRODUCT_DOES_NOT_EXIST, UNDEFINED
}
