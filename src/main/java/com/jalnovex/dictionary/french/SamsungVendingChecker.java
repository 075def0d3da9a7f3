/*
 * Checker for the SAMSUNG store: wraps a StoreHelper that loads purchases for the catalog's in-app
 * group and reports through SamsungResultListener.
 */
package com.jalnovex.dictionary.french;

import android.app.Activity;

import com.jalnovex.dictionary.french.catalog.ProductCatalog;
import com.torvibex.vending.store.core.StoreHelper;
import com.torvibex.vending.samsung.result.listener.OnPurchasesLoadedListener;
import com.evrivo.core.BuildType;

final class SamsungVendingChecker extends BaseVendingChecker
{
    private StoreHelper helper;


    SamsungVendingChecker(Activity activity)
    {

        super(activity);
        // The helper's second argument is 1 for any build other than RELEASE and 0 for release
        // builds.
        helper = new StoreHelper(activity, (BuildType.current != BuildType.RELEASE) ? 1 : 0);
    }

    /**
     * Called both by stop() and by the listener when results arrive, so the helper is cancelled
     * and disposed on either path.
     */
    final void release()
    {
        helper.cancelTasks();
        helper.dispose();
    }

    public final void start()
    {
        StoreHelper samsungHelper = helper;
        String str = ProductCatalog.getInstance().getInAppGroupId();
        SamsungResultListener samsungResultListener = new SamsungResultListener(SamsungVendingChecker.this);
        OnPurchasesLoadedListener listener = samsungResultListener;
        samsungHelper.loadPurchases(str, listener);

    }

    protected final void stop()
    {
        release();
    }
}
