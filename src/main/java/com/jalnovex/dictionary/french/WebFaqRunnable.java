/*
 * Run from the empty-restore dialog; opens the restore-purchases FAQ screen through the flow's
 * context, passing the activity's start mode as the extra "w".
 */
package com.jalnovex.dictionary.french;

import android.content.ContextWrapper;
import android.content.Intent;

import com.jalnovex.dictionary.french.restorepurchasesfaq.RestorePurchasesFAQActivity;
import com.torvibex.ActionBarActivity;

  final class WebFaqRunnable
  implements Runnable
{
  final RestoreFlow flow;
  final ActionBarActivity activity;

  WebFaqRunnable(RestoreFlow paramRestoreFlow, ActionBarActivity paramMainMenuActivity)
  {
    flow = paramRestoreFlow;
    activity = paramMainMenuActivity;
  }

  @Override
  public final void run()
  {
    ContextWrapper localContext = flow.context;
    Intent localIntent = new Intent(flow.context, RestorePurchasesFAQActivity.class);
    localContext.startActivity(localIntent.putExtra("w", activity.getStartMode()));
  }
}
