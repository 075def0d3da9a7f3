// Stand-in for a Google Analytics e-commerce product action (a tracking service): what happened
// to the products of a hit.
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the action, transaction id and checkout step as hit parameters that a hit builder merges
 * in.
 */
public final class ProductAction {
    public static final String ACTION_DETAIL = "detail";
    public static final String ACTION_CHECKOUT = "checkout";
    public static final String ACTION_PURCHASE = "purchase";
    public static final String ACTION_REMOVE = "remove";
    public static final String ACTION_REFUND = "refund";

    private final Map<String, String> fields = new HashMap<String, String>();

    public ProductAction(String action) {
        fields.put("&pa", action);
    }

    public ProductAction setTransactionId(String transactionId) {
        if (transactionId != null) {
            fields.put("&ti", transactionId);
        }
        return this;
    }

    public ProductAction setCheckoutStep(int step) {
        fields.put("&cos", String.valueOf(step));
        return this;
    }

    public Map<String, String> toMap() {
        return new HashMap<String, String>(fields);
    }
}
