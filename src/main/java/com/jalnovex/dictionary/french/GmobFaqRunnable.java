/*
 * Run from the restored-products dialog; opens the restore-purchases FAQ screen from the given
 * activity with the boolean extra "gmob" set to true.
 */
package com.jalnovex.dictionary.french;

import android.content.Intent;

import com.jalnovex.dictionary.french.restorepurchasesfaq.RestorePurchasesFAQActivity;
import com.torvibex.ActionBarActivity;

  final class GmobFaqRunnable
  implements Runnable
{
  final RestoreFlow flow;
  final ActionBarActivity activity;

  GmobFaqRunnable(RestoreFlow paramRestoreFlow, ActionBarActivity paramMainMenuActivity)
  {
    flow = paramRestoreFlow;
    activity = paramMainMenuActivity;
  }

  @Override
  public final void run()
  {
    activity.startActivity(new Intent(activity, RestorePurchasesFAQActivity.class).putExtra("gmob", true));
  }
}
