/*
 * Background task for GoogleVendingChecker: collects the ids of all catalog products, waits
 * briefly, checks them with PurchaseChecker, and hands the result back on the main thread.
 */
package com.jalnovex.dictionary.french;

import android.os.AsyncTask;

import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductCatalog;
import com.torvibex.vending.PurchaseChecker;
import com.torvibex.vending.PurchaseResult;

import java.util.ArrayList;
import java.util.LinkedList;

final class VendingQueryTask extends AsyncTask
{
    final GoogleVendingChecker owner;

    VendingQueryTask(GoogleVendingChecker googleVendingChecker)
    {
        super();
        owner = googleVendingChecker;
    }

    private PurchaseResult queryPurchases()
    {
        // Ids from the three catalog lists are appended in order without deduplication.
        ArrayList arrayList = new ArrayList();

        for (CatalogProduct product : (ArrayList<CatalogProduct>) ProductCatalog.getInstance().getProducts()) {
            arrayList.add(product.id);
        }

        for (CatalogProduct product : (LinkedList<CatalogProduct>) ProductCatalog.getInstance().getInAppProductList()) {
            arrayList.add(product.id);
        }

        for (CatalogProduct product : (LinkedList<CatalogProduct>) ProductCatalog.getInstance().getMarketProductList()) {
            arrayList.add(product.id);
        }

        // short pause before querying the store
        synchronized (this) {
            try {
                // cancel(true) interrupts the thread and ends the wait early; the
                // InterruptedException is swallowed, so the check still runs.
                this.wait(345L);
            } catch (InterruptedException e) {
            }
        }
        PurchaseChecker checker = new PurchaseChecker(owner.context);
        return checker.check(arrayList);

    }

    protected final Object doInBackground(Object[] params)
    {
        return queryPurchases();
    }

    /**
     * Runs on the main thread and is skipped for a cancelled task, so a stopped checker never
     * reaches handleResult from here.
     */
    protected final void onPostExecute(Object obj)
    {
        PurchaseResult result;

        result = (PurchaseResult)obj;
        owner.handleResult(result);

    }



}
