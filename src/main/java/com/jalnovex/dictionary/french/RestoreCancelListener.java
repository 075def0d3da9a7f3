/*
 * When the user cancels the restore progress dialog, asks LicenseManager to cancel its current
 * check.
 */
package com.jalnovex.dictionary.french;

import android.content.DialogInterface;

  final class RestoreCancelListener
  implements DialogInterface.OnCancelListener
{
  final RestoreFlow flow;

  RestoreCancelListener(RestoreFlow paramRestoreFlow)
  {
    flow = paramRestoreFlow;
  }

  @Override
  public final void onCancel(DialogInterface paramDialogInterface)
  {
    LicenseManager.getInstance().cancelCheck();
  }
}
