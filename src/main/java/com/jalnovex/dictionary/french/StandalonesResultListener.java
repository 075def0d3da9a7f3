/*
 * Receives the DRM package scan result for ProductRestoreCallback. It dismisses the progress
 * dialog and adds the "standalones" map and "updates" list when they are non-empty. When an IVS
 * serial is stored, it hands the map to IvsSerialTask, which adds "ivs-serial" and reports;
 * otherwise it reports SUCCESS itself.
 */
package com.jalnovex.dictionary.french;

import android.util.Pair;

import com.jalnovex.dictionary.french.ivsauth.IvsSettings;
import com.torvibex.component.serial.store.SerialStore;

import java.util.HashMap;
import java.util.LinkedList;

  final class StandalonesResultListener
  implements ScanCallback
{
  final ProductRestoreCallback callback;
  final HashMap data;

  StandalonesResultListener(ProductRestoreCallback paramProductRestoreCallback, HashMap paramHashMap)
  {
    callback = paramProductRestoreCallback;
    data = paramHashMap;
  }

  @Override
  public final void onScanComplete(HashMap paramHashMap, LinkedList paramLinkedList)
  {
    if (callback.flow.progressDialog != null)
      callback.flow.progressDialog.dismiss();
    if (paramHashMap.size() > 0) {
      data.put("standalones", paramHashMap);
    }
    if (!paramLinkedList.isEmpty()) {
      data.put("updates", paramLinkedList);
    }
    // The return keeps the flow from getting an earlier SUCCESS without the entitlements.
    if (!SerialStore.load(new IvsSettings(callback.flow.context)).isEmpty())
    {
      ActivityRestoreFlow localActivityRestoreFlow = callback.flow;
      HashMap localHashMap = data;
      AppUtils.executeParallel(new IvsSerialTask(localActivityRestoreFlow, localHashMap), new Void[0]);
      return;
    }
    callback.flow.onPurchaseResult(new Pair(OperationResult.SUCCESS, data));
  }
}
