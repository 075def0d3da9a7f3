/*
 * Cancel listener for the purchase progress dialog; cancelling it forwards to the PurchaseManager
 * singleton's cancel.
 */
package com.jalnovex.dictionary.french;

import android.content.DialogInterface;

final class BillingCancelListener implements DialogInterface.OnCancelListener {
    final BillingFlow flow;

    BillingCancelListener(BillingFlow flow) {
        this.flow = flow;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        PurchaseManager.getInstance().cancel();
    }
}
