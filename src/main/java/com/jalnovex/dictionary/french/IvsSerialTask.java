/*
 * Last stage of ActivityRestoreFlow when an IVS serial is stored: fetches entitlements in the
 * background, adds them under "ivs-serial" to the shared restore map and reports SUCCESS with that
 * map.
 */
package com.jalnovex.dictionary.french;

import android.os.AsyncTask;
import android.util.Pair;

import com.jalnovex.dictionary.french.ivsauth.IvsManager;

import java.util.HashMap;
import java.util.Map;

  final class IvsSerialTask extends AsyncTask
{
  final ActivityRestoreFlow flow;
  final HashMap data;

  IvsSerialTask(ActivityRestoreFlow paramActivityRestoreFlow, HashMap paramHashMap)
  {
    flow = paramActivityRestoreFlow;
    data = paramHashMap;
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    Map localMap = IvsManager.fetchEntitlements(flow.context);
    // The map is changed on the background thread, and onPostExecute hands that same map to the
    // flow.
    data.put("ivs-serial", localMap);
    return data;
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    HashMap localHashMap = (HashMap)paramObject;
    Pair localPair = new Pair(OperationResult.SUCCESS, localHashMap);
    flow.onPurchaseResult(localPair);
  }
}
