package com.jalnovex.dictionary.french;

import android.accounts.Account;
import android.content.ContextWrapper;
import android.os.AsyncTask;

import com.jalnovex.dictionary.french.catalog.CatalogProduct;

import java.util.ArrayList;

/**
 * Restores purchases with background tasks. start ensures the vending connection runs, shows the
 * progress dialog for non-interactive runs and launches InventoryLoadTask. startRestore launches
 * InAppQueryTask for the given products. The task field holds the most recently launched task, so
 * cancel stops whichever stage is in flight.
 */
final class AsyncRestoreFlow
  extends RestoreFlow
{
  /**
   * Set by InventoryLoadTask when its data is loaded, so cancel can stop the DRM package scan.
   */
  DrmPackageChecker pendingCheck;
  private AsyncTask task;

  private AsyncRestoreFlow(final ContextWrapper context, final boolean interactive,
                           final Account[] accounts)
  {
    super(context, interactive, accounts, (byte)0);
  }

  AsyncRestoreFlow(final ContextWrapper context, final boolean interactive,
                   final Account[] accounts, final byte ignored)
  {
    this(context, interactive, accounts);
  }

  @Override
  protected final void start()
  {
    if (!VendingConnection.getInstance().isRunning())
      VendingConnection.getInstance().start(context);
    if (!interactive)
      showProgressDialog();
    task = new InventoryLoadTask(this);
    AppUtils.executeParallel(task, new Void[0]);
  }

  @Override
  protected final void startRestore(ArrayList<CatalogProduct> not_installed_products)
  {
    task = new InAppQueryTask(this, not_installed_products);
    AppUtils.executeParallel(task, new Void[0]);
  }

  @Override
  protected final void cancel()
  {
    // task is assigned only in start or startRestore, so cancel must not run before one of them.
    if (task.getStatus() != AsyncTask.Status.FINISHED)
      task.cancel(true);
    if ((progressDialog != null) && (progressDialog.isShowing()))
      progressDialog.dismiss();
    if (pendingCheck != null)
      DrmPackageChecker.cancel(pendingCheck);
  }
}
