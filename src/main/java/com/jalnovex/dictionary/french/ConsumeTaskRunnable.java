/*
 * Defers a call to MissingSoundDialog.handleDownloadResult and reads the dialog, activity, product
 * and base from the held listener only when run, not when constructed.
 */
package com.jalnovex.dictionary.french;

 final class ConsumeTaskRunnable implements Runnable {

    ConsumeTaskRunnable(DownloadProgressListener dpl) {
        holder = dpl;
    }

    DownloadProgressListener holder;

    public final void run() {
        MissingSoundDialog.handleDownloadResult(holder.dialog, holder.activity, holder.product, holder.base);
    }
}
