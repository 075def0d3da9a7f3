/*
 * Checks the store's payment reply for the vending flow, and reports success only when the paid
 * item matches the requested token.
 */
package com.jalnovex.dictionary.french;

import android.util.Pair;

import com.torvibex.vending.store.core.StoreError;
import com.torvibex.vending.store.model.PaymentResult;
import com.torvibex.vending.store.model.StoreResult;
import com.torvibex.vending.store.model.listener.PaymentListener;

final class PurchaseVerificationListener implements PaymentListener {
    final PurchaseQueryListener parent;
    final String token;

    PurchaseVerificationListener(PurchaseQueryListener parent, String str) {
        this.parent = parent;
        this.token = str;
    }

    @Override
    public final void onPaymentFinished(PaymentResult result) {
        // Teardown comes first, so it happens on every outcome.
        this.parent.flow.dispose();
        this.parent.flow.progressDialog.dismiss();
        if (result.error != null) {
            this.parent.onError(result);
        } else if (!result.item.getItemId().equals(this.token) || !result.purchase.getItemId().equals(this.token)) {
            this.parent.onError(new StoreResult(StoreError.UNDEFINED));
        } else {
            this.parent.flow.handleResult(new Pair(OperationResult.SUCCESS, this.parent.flow.activity.getString(R.string.in_app_buy_successfull)), null);
        }
    }
}
