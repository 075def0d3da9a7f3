/*
 * Restores purchases through a StoreHelper rather than background tasks. start shows the progress
 * dialog for non-interactive runs. It then asks the helper to restore the catalog's in-app group,
 * passing a ProductRestoreCallback. The hosting activity must forward its results through
 * onActivityResult so the helper can finish. The callback disposes the helper, runs the DRM
 * package scan and reports to RestoreFlow.onPurchaseResult, and cancel tears down whichever stage
 * is running.
 */
package com.jalnovex.dictionary.french;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;

import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductCatalog;
import com.torvibex.vending.store.core.StoreHelper;
import com.evrivo.core.BuildType;

import java.util.ArrayList;

/**
 * Restore flow driven by StoreHelper. Billing results arrive through onActivityResult, then go
 * to ProductRestoreCallback.
 */
final class ActivityRestoreFlow extends RestoreFlow {
    /**
     * Created once in the constructor and never recreated after disposeHelper, so each instance
     * serves one restore.
     */
    private StoreHelper billingHelper;
    /**
     * Set by ProductRestoreCallback once the store answers; cancel checks it for null until then.
     */
    DrmPackageChecker billingCheck;

    private ActivityRestoreFlow(final Activity activity, final boolean interactive,
                                final Account[] accounts) {
        super(activity, interactive, accounts, (byte) 0);
        // The second argument is 1 for every build type other than RELEASE and 0 for release
        // builds.
        this.billingHelper =
                new StoreHelper(activity, BuildType.current != BuildType.RELEASE ? 1 : 0);
    }

    ActivityRestoreFlow(final Activity activity, final boolean interactive,
                        final Account[] accounts, final byte ignored) {
        this(activity, interactive, accounts);
    }

    /**
     * Called by ProductRestoreCallback when a response arrives and again by cancel.
     */
    final void disposeHelper() {
        this.billingHelper.stopService();
        this.billingHelper.dispose();
    }

    @Override
    protected final void start() {
        if (!interactive) {
            showProgressDialog();
        }
        String groupId = ProductCatalog.getInstance().getInAppGroupId();
        ProductRestoreCallback localProductPurchaseCallback = new ProductRestoreCallback(this);
        this.billingHelper.restorePurchases(groupId, localProductPurchaseCallback);
    }

    /**
     * All purchases come back from one store call, so this flow has no second stage and rejects
     * the request.
     */
    @Override
    protected final void startRestore(ArrayList<CatalogProduct> not_installed_products) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return this.billingHelper.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected final void cancel() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        if (this.billingCheck != null) {
            DrmPackageChecker.cancel(this.billingCheck);
        }
        this.disposeHelper();
    }
}
