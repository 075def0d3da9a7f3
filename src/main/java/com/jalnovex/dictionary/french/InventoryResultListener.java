/*
 * Receives the DRM package scan result for InventoryLoadTask. It dismisses the progress dialog,
 * adds the "standalones" map and "updates" list when they are non-empty, and reports SUCCESS to
 * the flow.
 */
package com.jalnovex.dictionary.french;

import android.util.Pair;

import java.util.HashMap;
import java.util.LinkedList;

  final class InventoryResultListener
  implements ScanCallback
{
  final InventoryLoadTask task;
  final HashMap data;

  InventoryResultListener(InventoryLoadTask paramInventoryLoadTask, HashMap paramHashMap)
  {
    task = paramInventoryLoadTask;
    data = paramHashMap;
  }

  @Override
  public final void onScanComplete(HashMap paramHashMap, LinkedList paramLinkedList)
  {
    if (task.owner.progressDialog != null)
      task.owner.progressDialog.dismiss();
    // Empty results add no key, so RestoreFlow's containsKey checks skip them.
    if (paramHashMap.size() > 0)
    {
      data.put("standalones", paramHashMap);
    }
    if (!paramLinkedList.isEmpty())
    {
      data.put("updates", paramLinkedList);
    }
    task.owner.onPurchaseResult(new Pair(OperationResult.SUCCESS, data));
  }
}
