/*
 * Attached to the empty-restore dialog. On dismiss it dispatches the refunded products to
 * IvsManager, but only when refundPending is set. RestoreFlow sets that flag from the IVS
 * entitlement changes.
 */
package com.jalnovex.dictionary.french;

import android.content.DialogInterface;

import com.jalnovex.dictionary.french.ivsauth.IvsManager;

import java.util.LinkedList;

  final class RefundDismissListener
  implements DialogInterface.OnDismissListener
{
  final RestoreFlow flow;
  final boolean refundPending;
  final LinkedList restoredList;
  final LinkedList refundList;

  RefundDismissListener(RestoreFlow paramRestoreFlow, boolean paramBoolean, LinkedList paramLinkedList1, LinkedList paramLinkedList2)
  {
    flow = paramRestoreFlow;
    refundPending = paramBoolean;
    restoredList = paramLinkedList1;
    refundList = paramLinkedList2;
  }

  @Override
  public final void onDismiss(DialogInterface paramDialogInterface)
  {
    if (refundPending)
    {
      LinkedList localLinkedList1 = restoredList;
      LinkedList localLinkedList2 = refundList;
      IvsManager.dispatchProducts(localLinkedList2);
    }
  }
}
