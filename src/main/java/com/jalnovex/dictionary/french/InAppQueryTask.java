/*
 * Background query, started by AsyncRestoreFlow.startRestore, that loads purchase data only for
 * the given products. Back on the main thread it reports ERROR with a localized message, or
 * SUCCESS with a map holding just the "in_app" inventory.
 */
package com.jalnovex.dictionary.french;

import android.os.AsyncTask;
import android.util.Pair;

import com.jalnovex.dictionary.french.catalog.ProductCatalog;
import com.torvibex.vending.PurchaseInventory;
import com.torvibex.vending.VendingClient;

import java.util.ArrayList;
import java.util.HashMap;

  final class InAppQueryTask
  extends AsyncTask
{
  final AsyncRestoreFlow owner;
  final ArrayList products;

  InAppQueryTask(AsyncRestoreFlow paramAsyncRestoreFlow, ArrayList paramArrayList)
  {
    owner = paramAsyncRestoreFlow;
    products = paramArrayList;
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    // Runs off the main thread; onPostExecute decides the outcome from the inventory's error
    // field.
    return new VendingClient(owner.context).loadPurchasesFor(products);
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    PurchaseInventory localInventory = (PurchaseInventory)paramObject;
    super.onPostExecute(localInventory);
    if (localInventory.error != null)
    {
      String localObject = owner.context.getString(R.string.restore_purchasing_in_app_error, new Object[] { ProductCatalog.getInstance().getAboutCopyright() });
      owner.onPurchaseResult(new Pair(OperationResult.ERROR, localObject));
    }
    else
    {
      HashMap localObject = new HashMap();
      localObject.put("in_app", localInventory);
      owner.onPurchaseResult(new Pair(OperationResult.SUCCESS, localObject));
    }
  }
}
