/*
 * Purchase flow through the store helper. start shows a progress dialog and requests the item
 * list, then PurchaseQueryListener and PurchaseVerificationListener carry the payment on, and
 * dispose tears down the helper. The dialog and helper are shared with those listeners through
 * package fields.
 */
package com.jalnovex.dictionary.french;

import android.app.ProgressDialog;
import android.content.Intent;

import com.jalnovex.dictionary.french.catalog.ProductCatalog;
import com.torvibex.ActionBarActivity;
import com.torvibex.vending.store.core.StoreHelper;
import com.evrivo.core.BuildType;

final class VendingPurchaseFlow extends BillingFlow {
    StoreHelper billing;

    private VendingPurchaseFlow(ActionBarActivity activity, com.jalnovex.dictionary.french.catalog.CatalogProduct product) {
        super(activity, product, (byte) 0);
        // The helper gets 1 for non-release builds and 0 for release builds.
        this.billing = new StoreHelper(activity, BuildType.current != BuildType.RELEASE ? 1 : 0);
    }

    VendingPurchaseFlow(ActionBarActivity activity, com.jalnovex.dictionary.french.catalog.CatalogProduct product, byte unused) {
        this(activity, product);
    }

    @Override
    protected final void start() {
        this.progressDialog = new ProgressDialog(this.activity);
        this.progressDialog.setMessage(this.activity.getString(R.string.iap_in_progress));
        // The back key cancels the dialog through BillingCancelListener, while touching outside it
        // does not.
        this.progressDialog.setCancelable(true);
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.setOnCancelListener(new BillingCancelListener(this));
        this.progressDialog.show();
        this.billing.getItemList(ProductCatalog.getInstance().getInAppGroupId(), new PurchaseQueryListener(this));
    }

    @Override
    protected final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return this.billing.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected final void dismiss() {
        // Needs start to have run first, since progressDialog is only created there.
        dispose();
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    final void dispose() {
        this.billing.cancelTasks();
        this.billing.dispose();
    }
}
