/*
 * First stage of AsyncRestoreFlow: gathers everything needed to restore purchases in the
 * background and hands it to the DRM package scan. doInBackground builds a map with the store
 * inventory under "in_app" and products found through account migration under "migration". When an
 * IVS serial is stored, it also adds entitlements under "ivs-serial". onPostExecute reports ERROR
 * if the inventory carries an error; otherwise it starts the scan, and InventoryResultListener
 * finishes the flow. The owner's progress dialog stays open until then.
 */
package com.jalnovex.dictionary.french;

import android.accounts.Account;
import android.content.ContextWrapper;
import android.os.AsyncTask;
import android.util.Pair;

import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductCatalog;
import com.jalnovex.dictionary.french.ivsauth.IvsManager;
import com.jalnovex.dictionary.french.ivsauth.IvsSettings;
import com.torvibex.component.serial.store.SerialStore;
import com.torvibex.vending.PurchaseInventory;
import com.torvibex.vending.VendingClient;
import com.evrivo.branding.BrandingConfig;
import com.evrivo.migration.MigratedProduct;
import com.evrivo.migration.MigrationClient;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

  final class InventoryLoadTask
  extends AsyncTask
{
  final AsyncRestoreFlow owner;

  InventoryLoadTask(AsyncRestoreFlow paramAsyncRestoreFlow)
  {
    owner = paramAsyncRestoreFlow;
  }

  private HashMap loadRestoreData()
  {
    // short pause before querying the store
    synchronized (this)
    {
      // wait needs this object's monitor, hence the synchronized block; an interrupt or other
      // exception is swallowed and loading goes on.
      try
      {
        wait(789L);
      }
      catch (Exception localException) {}
    }
    HashMap localHashMap = new HashMap();
    VendingClient localClient = new VendingClient(owner.context);
    PurchaseInventory localInventory = localClient.loadPurchases();
    localHashMap.put("in_app", localInventory);
    HashSet localHashSet = loadMigrationProducts();
    localHashMap.put("migration", localHashSet);
    IvsSettings localIvsSettings = new IvsSettings(owner.context);
    // Entitlements are requested only when a serial is stored, so otherwise "ivs-serial" is absent
    // and RestoreFlow skips that step.
    if (!SerialStore.load(localIvsSettings).isEmpty()) {
      Map localMap = IvsManager.fetchEntitlements(owner.context);
      localHashMap.put("ivs-serial", localMap);
    }
    return localHashMap;
  }

  private HashSet loadMigrationProducts()
  {
    HashSet localHashSet = new HashSet();
    // A null account array yields an empty set, which is still stored under "migration".
    if (owner.accounts != null)
    {
      for (Account localAccount : owner.accounts)
      {
        Collection localCollection;
        try
        {
          localCollection = new MigrationClient().forAccount(localAccount.name).fetchProducts();
        }
        catch (Exception localException)
        {
          // accounts whose data cannot be loaded are skipped
          continue;
        }
        ProductCatalog localCatalog = ProductCatalog.getInstance();
        for (Object localObject : localCollection)
        {
          MigratedProduct localMigratedProduct = (MigratedProduct)localObject;
          // Matched by id as a string first, then by name: id 42 is looked up as "42", and only if
          // that finds nothing, by the product's name. Products matching neither are dropped.
          CatalogProduct localProduct2 = localCatalog.findProduct(String.valueOf(localMigratedProduct.getId()));
          if (localProduct2 == null) {
            localProduct2 = localCatalog.findProductByName(localMigratedProduct.getName());
          }
          if (localProduct2 != null) {
            // The set removes duplicates, so a product migrated under two accounts is added once.
            localHashSet.add(localProduct2);
          }
        }
      }
    }
    return localHashSet;
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    return loadRestoreData();
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    HashMap localHashMap = (HashMap)paramObject;
    super.onPostExecute(localHashMap);
    // Handled like a store error: the dialog is dismissed and ERROR carries the localized message.
    if (localHashMap == null)
    {
      if (owner.progressDialog != null)
        owner.progressDialog.dismiss();
      String str = owner.context.getString(R.string.restore_purchasing_in_app_error, new Object[] { ProductCatalog.getInstance().getAboutCopyright() });
      owner.onPurchaseResult(new Pair(OperationResult.ERROR, str));
    }
    else if (((PurchaseInventory)localHashMap.get("in_app")).error != null)
    {
      if (owner.progressDialog != null)
        owner.progressDialog.dismiss();
      String str = owner.context.getString(R.string.restore_purchasing_in_app_error, new Object[] { ProductCatalog.getInstance().getAboutCopyright() });
      owner.onPurchaseResult(new Pair(OperationResult.ERROR, str));
    }
    else
    {
      InventoryResultListener localInventoryResultListener = new InventoryResultListener(this, localHashMap);
      BrandingConfig localBrandingConfig = BrandingConfig.getInstance();
      ContextWrapper localContextWrapper = owner.context;
      // Stored on the owner before scanning so cancel can stop the scan; InventoryResultListener
      // dismisses the dialog when the scan ends.
      owner.pendingCheck = localBrandingConfig.createIvsListener(localContextWrapper, localInventoryResultListener);
      DrmPackageChecker localDrmPackageChecker = owner.pendingCheck;
      PurchaseInventory localInventory = (PurchaseInventory)localHashMap.get("in_app");
      HashSet localHashSet = (HashSet)localHashMap.get("migration");
      localDrmPackageChecker.scanForDrmPackages(localInventory, localHashSet);
    }
  }
}
