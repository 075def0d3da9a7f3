/*
 * Runs in-app purchases through one app-wide instance. That instance holds at most one active
 * BillingFlow, chosen by the current market, and a set of listeners told about completed
 * purchases. startPurchase cancels any earlier flow before starting a new one, and activity
 * results reach the flow only while it is not cancelled. completePurchase records the purchase,
 * updates the UI and notifies listeners, and it reports the order only when a purchase result is
 * given.
 */
package com.jalnovex.dictionary.french;

import android.content.Intent;

import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductCatalog;
import com.jalnovex.dictionary.french.ivsauth.IvsManager;
import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.AppEdition;
import com.torvibex.dictionary.LaunchApplication;
import com.torvibex.vending.PurchaseResult;
import com.evrivo.analytics.CommerceTracker;
import com.evrivo.core.GoogleServices;

import java.util.HashSet;

public final class PurchaseManager
{
    private static PurchaseManager instance;

    BillingFlow purchase;

    private HashSet listeners = new HashSet(2);

    private PurchaseManager()
    {
    }

    public static PurchaseManager getInstance()
    {
        PurchaseManager m;
        if (instance == null)
        {
            m = new PurchaseManager();
            instance = m;
        }
        else
        {
            m = instance;
        }
        return m;
    }

    /**
     * Clears the active flow only if it is still the given one, so an older flow that finishes
     * cannot drop a newer purchase.
     */
    static void releaseFlow(PurchaseManager manager, BillingFlow flow)
    {
        if (manager.purchase == flow)
        {
            manager.purchase = null;
        }
    }

    static void finishPurchase(ActionBarActivity activity, CatalogProduct p)
    {
        // With no PurchaseResult, this path neither tracks the order nor registers it with
        // IvsManager.
        completePurchase(activity, p, activity.getString(R.string.in_app_buy_successfull), null);
    }

    static void completePurchase(ActionBarActivity activity, CatalogProduct p, String message, PurchaseResult purchaseResult)
    {
        ProductType.markPurchased(activity, p);
        NewsTargeting.forceReRegister();
        // With a message, a dialog is shown and a promo license is raised to full. Without one,
        // the user is sent to dictionary management, and the product is passed along only when it
        // is not a collection.
        if (message != null)
        {
            DialogHelper.showPurchaseDialog(activity, message, null, p);
            if (LaunchApplication.isPromoLicense())
            {
                LaunchApplication.setLicenseType(AppEdition.FULL);
            }
        }
        else
        {
            NavigationHelper.navigateOrDefer(null, activity, AnalyticsEvent.MY_DICTIONARIES_MANAGE,
                    p.isCollection() ? null : p);
        }
        // The HashSet ignores duplicate listeners and gives no fixed notification order.
        for (ProductCallback callback : (HashSet<ProductCallback>) PurchaseManager.getInstance().listeners)
        {
            callback.onProductLoaded(p);
        }
        if (purchaseResult != null)
        {
            LaunchApplication.getInstance().getEngine().trackOrder(p, purchaseResult,
                    CommerceTracker.userTypeLabel(ProductCatalog.hasSerialProduct(), ProductCatalog.hasIvsSerialProduct()));
            IvsManager.registerPurchase(LaunchApplication.getInstance(), p, purchaseResult);
        }
    }

    public final void addListener(ProductCallback callback)
    {
        listeners.add(callback);
    }

    public final void startPurchase(ActionBarActivity activity, CatalogProduct p)
    {
        // Cancelling first keeps only one flow alive, and the old flow then ignores later activity
        // results.
        cancel();

        BillingFlow purchase;
        switch (GoogleServices.market)
        {
            case GOOGLE:
                purchase = new InAppPurchaseFlow(activity, p, (byte) 0);
                break;
            case SAMSUNG:
                purchase = new VendingPurchaseFlow(activity, p, (byte) 0);
                break;
            // Markets other than Google and Samsung have no purchase flow and fail here.
            default:
                throw new IllegalArgumentException();
        }

        this.purchase = purchase;
        this.purchase.start();
    }

    public final boolean handleActivityResult(int requestCode, int resultCode, Intent data)
    {
        return purchase != null
                && !purchase.cancelled
                && purchase.onActivityResult(requestCode, resultCode, data);
    }

    public final void cancel()
    {
        if (purchase != null)
        {
            purchase.cancelled = true;
            purchase.dismiss();
            purchase = null;
        }
    }

    public final void removeListener(ProductCallback productCallback)
    {
        listeners.remove(productCallback);
    }
}
