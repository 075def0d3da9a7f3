// Stand-in for the store billing library (not available here). It answers unpaid: nothing is owned
// or restored and no purchase goes through, unless a test has recorded a purchase through
// VendingClient.recordPurchaseForTest.
package com.torvibex.vending;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The purchase screen: the store cannot be reached, so the item is reported unavailable, or already
 * owned when a test has recorded its purchase.
 */
public class PurchaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean owned = !VendingClient.recorded(getIntent().getStringArrayListExtra("PURCHASE_INFO")).isEmpty();
        setResult(RESULT_CANCELED, new Intent().putExtra("BILLING_RESULT", owned ? BillingResponse.ALREADY_OWNED : BillingResponse.ITEM_UNAVAILABLE));
        finish();
    }
}
