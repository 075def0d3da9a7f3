package com.evrivo.analytics;

import com.google.android.gms.analytics.ecommerce.ProductAction;

/**
 * The commerce steps that CommerceTracker reports: the product action each one sends and its
 * checkout step. A demo or promo screen shows the product; going to buy starts the checkout.
 */
public enum CommerceEvent {
    DEMO(ProductAction.ACTION_DETAIL, 1),
    PROMO(ProductAction.ACTION_DETAIL, 1),
    GO_TO_BUY(ProductAction.ACTION_CHECKOUT, 2);

    public final String productAction;

    public final int checkoutStep;

    CommerceEvent(String productAction, int checkoutStep) {
        this.productAction = productAction;
        this.checkoutStep = checkoutStep;
    }
}
