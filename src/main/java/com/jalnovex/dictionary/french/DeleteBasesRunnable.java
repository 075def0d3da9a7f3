/*
 * Runs a bulk delete for the catalog fragment. The delete_all action clears all downloads, and any
 * other action id cancels the downloads of the fragment's current items. It then closes the
 * fragment's activity, toasts the outcome and refreshes the drawer on success.
 */
package com.jalnovex.dictionary.french;

import android.widget.Toast;

import java.util.LinkedList;

final class DeleteBasesRunnable implements Runnable {
    final int actionId;
    final CatalogoFragment fragment;

    DeleteBasesRunnable(CatalogoFragment fragment, int i) {
        this.fragment = fragment;
        this.actionId = i;
    }

    @Override
    public final void run() {
        boolean z;
        if (this.actionId == R.id.delete_all) {
            z = DownloadManager.getInstance().clearAllDownloads();
        } else {
            // The items are copied into a new LinkedList, so the manager gets its own list rather
            // than the fragment's.
            z = DownloadManager.getInstance().cancelAll(new LinkedList(this.fragment.items));
        }
        if (this.fragment.activity != null) {
            this.fragment.activity.finish();
        }
        Toast.makeText(this.fragment.drawerActivity, z ? R.string.delete_bases_success : R.string.delete_bases_failure, 0).show();
        if (z && this.fragment.drawerActivity.getDrawerController() != null) {
            this.fragment.drawerActivity.getDrawerController().refresh();
        }
    }
}
