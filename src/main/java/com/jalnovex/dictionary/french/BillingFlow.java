/*
 * Base for one purchase attempt. Subclasses implement start and dismiss, and may consume activity
 * results. They report their outcome through handleResult, which unregisters the flow from
 * PurchaseManager and then acts on the result unless the flow is marked cancelled.
 */
package com.jalnovex.dictionary.french;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Pair;

import com.torvibex.ActionBarActivity;
import com.torvibex.vending.PurchaseResult;

abstract class BillingFlow {
    final ActionBarActivity activity;
    boolean cancelled;
    ProgressDialog progressDialog;
    final com.jalnovex.dictionary.french.catalog.CatalogProduct product;

    protected abstract void dismiss();

    protected abstract void start();

    private BillingFlow(ActionBarActivity activity, com.jalnovex.dictionary.french.catalog.CatalogProduct product) {
        this.activity = activity;
        this.product = product;
    }

    /**
     * The trailing byte is ignored; the call only delegates to the private constructor.
     */
    BillingFlow(ActionBarActivity activity, com.jalnovex.dictionary.french.catalog.CatalogProduct product, byte unused) {
        this(activity, product);
    }

    protected boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /**
     * The pair's first element must be an OperationResult. For ERROR and SUCCESS the second is a
     * String message, which can be null on success.
     */
    protected final void handleResult(Pair result, PurchaseResult data) {
        // Release happens before the cancelled check, so even a cancelled flow is removed from the
        // manager.
        PurchaseManager.releaseFlow(PurchaseManager.getInstance(), this);
        if (!this.cancelled) {
            switch (((OperationResult) result.first)) {
                case ERROR:
                    DialogHelper.showErrorMessage(this.activity, (String) result.second);
                    return;
                case SUCCESS:
                    PurchaseManager.getInstance();
                    PurchaseManager.completePurchase(this.activity, this.product, (String) result.second, data);
                    return;
                case CANCELED:
                    return;
                default:
                    throw new IllegalArgumentException();
            }
        }
    }
}
