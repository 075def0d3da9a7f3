/*
 * Handles the StoreHelper's restore answer for ActivityRestoreFlow. It first disposes the helper,
 * then reports the error or builds the restore map. The purchases become the "in_app" inventory,
 * and in-app catalog products absent from them are marked refunded and listed under "refund". It
 * then starts the DRM package scan, and StandalonesResultListener carries the flow on.
 */
package com.jalnovex.dictionary.french;

import android.content.ContextWrapper;
import android.util.Pair;

import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductCatalog;
import com.torvibex.vending.PurchaseInventory;
import com.torvibex.vending.PurchaseResult;
import com.torvibex.vending.billing.api.PurchaseResponse;
import com.torvibex.vending.billing.api.listener.PurchaseResponseListener;
import com.torvibex.vending.store.core.StoreError;
import com.evrivo.branding.BrandingConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

  final class ProductRestoreCallback
  implements PurchaseResponseListener
{
  final ActivityRestoreFlow flow;

  ProductRestoreCallback(ActivityRestoreFlow paramActivityRestoreFlow)
  {
    flow = paramActivityRestoreFlow;
  }

  @Override
  public final void onPurchaseResponse(PurchaseResponse paramResponse)
  {
    // Runs before any branch, so the helper is released on both error and success.
    flow.disposeHelper();
    OperationResult operationResult;
    if (paramResponse.error != null)
    {
      if (flow.progressDialog != null)
        flow.progressDialog.dismiss();
      // A user who cancels sign-in gets CANCELED, which RestoreFlow ignores, instead of an error
      // dialog.
      if (StoreError.AUTHENTICATION_CANCELED == paramResponse.error)
      {
        operationResult = OperationResult.CANCELED;
        flow.onPurchaseResult(new Pair(operationResult, operationResult));
        return;
      }
      // PurchaseUtils maps the store error to a string resource id.
      String str = flow.context.getString(PurchaseUtils.getErrorMessageId(paramResponse.error));
      flow.onPurchaseResult(new Pair(OperationResult.ERROR, str));
      return;
    }
    HashMap localHashMap = new HashMap(1);
    ArrayList localArrayList = PurchaseUtils.toPurchases(paramResponse.items);
    PurchaseInventory localInventory = new PurchaseInventory(null, localArrayList);
    localHashMap.put("in_app", localInventory);
    Iterator localIterator1 = ProductCatalog.getInstance().getProducts().iterator();
    while (localIterator1.hasNext())
    {
      CatalogProduct product1 = (CatalogProduct)localIterator1.next();
      ProductType productType1 = ProductType.IN_APP;
      ProductType productType2 = ProductType.of(product1);
      if (productType1 == productType2)
      {
        // in-app products missing from the store's purchase list are marked as refunded
        Iterator localIterator2 = localArrayList.iterator();
        // Linear search of the purchases by product id; i becomes 1 on the first match. With
        // in-app products A and B and only A purchased, B is left unmatched, marked refunded, and
        // "refund" ends as [B].
        int i = 0;
        while (localIterator2.hasNext())
        {
          if (product1.id.equals(((PurchaseResult) localIterator2.next()).productId))
          {
            i = 1;
            break;
          }
        }
        if (i == 0)
        {
          ProductType.markRefunded(product1);
          // The list is created on the first refunded product, so "refund" is absent when nothing
          // is refunded.
          ArrayList localArrayList1 = (ArrayList)localHashMap.get("refund");
          if (localArrayList1 == null)
          {
            localArrayList1 = new ArrayList();
            localHashMap.put("refund", localArrayList1);
          }
          localArrayList1.add(product1);
        }
      }
    }
    StandalonesResultListener localStandalonesResultListener = new StandalonesResultListener(this, localHashMap);
    BrandingConfig localBrandingConfig = BrandingConfig.getInstance();
    ContextWrapper localContextWrapper = flow.context;
    // Kept on the flow so cancel can stop the scan; the progress dialog stays open until the
    // listener dismisses it.
    flow.billingCheck = localBrandingConfig.createIvsListener(localContextWrapper, localStandalonesResultListener);
    DrmPackageChecker localDrmPackageChecker = flow.billingCheck;
    PurchaseInventory localInventory1 = (PurchaseInventory)localHashMap.get("in_app");
    HashSet localHashSet = (HashSet)localHashMap.get("migration");
    localDrmPackageChecker.scanForDrmPackages(localInventory1, localHashSet);
  }
}
