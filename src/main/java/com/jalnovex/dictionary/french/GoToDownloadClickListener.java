/*
 * Handler for the missing-sound dialog's download button. With no base it opens the product
 * screen. Otherwise it shows a cancelable progress dialog, registers a DownloadProgressListener
 * bound to that dialog's views, and starts the download. MissingSoundDialog.handleDownloadResult
 * also calls onClick directly, with a null view, to retry.
 */
package com.jalnovex.dictionary.french;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductBase;
import com.jalnovex.dictionary.french.downloaddialogs.CommonDialog;
import com.jalnovex.dictionary.french.downloaddialogs.DialogBuilder;
import com.torvibex.ActionBarActivity;

import java.lang.ref.WeakReference;

final class GoToDownloadClickListener implements View.OnClickListener {

    final MissingSoundDialog dialog;
    final ProductBase base;
    final ActionBarActivity activity;
    final CatalogProduct product;

    GoToDownloadClickListener(MissingSoundDialog missingsounddialog, ProductBase productBase, ActionBarActivity actionbaractivity, CatalogProduct product) {
        dialog = missingsounddialog;
        base = productBase;
        activity = actionbaractivity;
        this.product = product;
    }

    @Override
    public final void onClick(View view) {
        // When no base was found, the user is sent to the product screen by product id instead of
        // downloading.
        if (base == null) {
            activity.startActivity((new Intent(activity, ProductActivity.class)).putExtra("product_id", product.id));
            dialog.dismiss();
            return;
        }
        View view1 = LayoutInflater.from(activity).inflate(R.layout.mpenreader_download, null);
        ProgressBar progressbar = (ProgressBar)view1.findViewById(R.id.progress_bar);
        TextView textview = (TextView)view1.findViewById(R.id.status_left);
        TextView textview1 = (TextView)view1.findViewById(R.id.status_right);
        // Cancelling the progress dialog cancels the download through DownloadCancelListener.
        CommonDialog commondialog = CommonDialog.create(activity, (new DialogBuilder()).withView(view1).withCancelable(true, new DownloadCancelListener(dialog, product, base)));
        commondialog.show();
        // The activity is held weakly so the progress listener can tell when it has gone.
        WeakReference weakreference = new WeakReference<>(activity);
        // The listener is registered before the download starts, so it receives the first events.
        DownloadManager.getInstance().addDownloadTask(new DownloadProgressListener(dialog, weakreference, textview, activity, progressbar, textview1, commondialog, product, base));
        // If the download cannot be started, the progress dialog is closed at once.
        if (!DownloadManager.tryDownload(activity, product, base))
            commondialog.dismiss();
        // The missing-sound dialog closes on every path that reaches here.
        dialog.dismiss();
    }
}
