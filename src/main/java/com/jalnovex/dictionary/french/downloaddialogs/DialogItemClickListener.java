/*
 * Handles taps on a CommonDialog list by forwarding to the builder's item listener and then
 * dismissing, regardless of autoDismiss. In single-choice mode (choice mode 1), a tap on the
 * preset checked position is dropped.
 */
package com.jalnovex.dictionary.french.downloaddialogs;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

final class DialogItemClickListener
        implements android.widget.AdapterView.OnItemClickListener {

    final CommonDialog dialog;
    final ListView listView;

    DialogItemClickListener(CommonDialog commondialog, ListView listview) {
        dialog = commondialog;
        listView = listview;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        if (listView.getChoiceMode() != 1 || dialog.builder.checkedItem == null || dialog.builder.checkedItem.intValue() != i) {
            dialog.builder.itemClickListener.onItemClick(adapterview, view, i, l);
            dialog.dismiss();
        }
    }
}
