/*
 * Listener that mirrors a game-base download into a progress dialog and reacts when the download
 * ends. The download manager calls onDownloadEvent for each task event. Events for non-game bases
 * are ignored, and if the activity is gone the listener hands itself to cancelTask. Progress
 * states update the status texts and the bar. Success refreshes the session and notifies the game
 * start activity. Error states map to a message that is shown once in a retry dialog, guarded by a
 * static flag that MissingSoundDialog resets.
 */
package com.jalnovex.dictionary.french;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnovex.dictionary.french.catalog.BaseType;
import com.jalnovex.dictionary.french.catalog.CatalogProduct;
import com.jalnovex.dictionary.french.catalog.ProductBase;
import com.jalnovex.dictionary.french.downloaddialogs.CommonDialog;
import com.jalnovex.dictionary.french.spell_game.SpellingGameStartActivity;
import com.torvibex.ActionBarActivity;
import com.torvibex.component.http_downloader.DownloadEvent;
import com.torvibex.component.http_downloader.DownloadListener;
import com.torvibex.component.http_downloader.DownloadTask;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.branding.BrandingConfig;

import java.lang.ref.WeakReference;

final class DownloadProgressListener implements DownloadListener {

    final MissingSoundDialog dialog;

    /**
     * Weak reference to the activity, checked on each event to notice when the activity is gone or
     * finishing; the strong activity field is the one used for the UI work.
     */
    final WeakReference activityReference;

    final TextView statusLeft;

    final ActionBarActivity activity;

    final ProgressBar progressBar;

    final TextView statusRight;

    final CommonDialog progressDialog;

    final CatalogProduct product;

    final ProductBase base;

    DownloadProgressListener(MissingSoundDialog missingsounddialog, WeakReference weakreference, TextView textview, ActionBarActivity actionbaractivity, ProgressBar progressbar, TextView textview1, CommonDialog commondialog, CatalogProduct product, 
            ProductBase productBase) {
        dialog = missingsounddialog;
        activityReference = weakreference;
        statusLeft = textview;
        activity = actionbaractivity;
        progressBar = progressbar;
        statusRight = textview1;
        progressDialog = commondialog;
        this.product = product;
        base = productBase;
    }

    @Override
    public final void onDownloadEvent(DownloadTask downloadtask, DownloadEvent downloadevent) {
        // The base is read from the task's request extras under "base" rather than from the base
        // field, so a non-game base means the event belongs to some other download.
        ProductBase productBase = (ProductBase)downloadtask.request.extras.get("base");
        if (productBase.getType() != BaseType.GAME) {
            return;
        }
        ActionBarActivity actionbaractivity = (ActionBarActivity)activityReference.get();
        if (actionbaractivity == null || actionbaractivity.isFinishing()) {
            // Handing this listener to cancelTask here keeps later events from reaching views of a
            // dead activity.
            DownloadManager.getInstance().cancelTask(this);
            return;
        }
        // s collects an error message; it stays null for every state that needs no error dialog.
        String s;
        switch (downloadtask.state) {
        case CONNECTING:
            statusLeft.setText(BrandingConfig.getInstance().getDownloadingText((Context) activity));
            progressBar.setIndeterminate(true);
            statusRight.setVisibility(View.INVISIBLE);
            s = null;
            break;

        case DOWNLOADING:
            // Without a known total size no percentage can be computed, so the bar falls back to
            // indeterminate.
            if (DownloadTask.hasKnownSize(downloadtask)) {
                // Percent done, computed as a double and truncated: 3,500,000 of 10,000,000 bytes
                // gives 35, shown as "35%" and as bar progress 35.
                int i1 = (int)((double)downloadtask.downloadedBytes / downloadtask.request.size * 100.0);
                statusLeft.setText(activity.getString(R.string.download_size_of, new Object[] {
                    AppUtils.formatSize(downloadtask.downloadedBytes), AppUtils.formatSize(downloadtask.request.size)
                }));
                statusRight.setText((new StringBuilder()).append(i1).append("%").toString());
                statusRight.setVisibility(View.VISIBLE);
                progressBar.setIndeterminate(false);
                progressBar.setProgress(i1);
                s = null;
            } else
            {
                statusLeft.setText(BrandingConfig.getInstance().getDownloadingText((Context) activity));
                progressBar.setIndeterminate(true);
                statusRight.setVisibility(View.INVISIBLE);
                s = null;
            }
            break;

        // Paused and cancelled tasks leave the dialog as it is.
        case PAUSED:
        case CANCELED:
            s = null;
            break;

        case SUCCESSFULL:
            // The cached MISSED state and the product data are refreshed before the activity is
            // told. The activity must be a SpellingGameStartActivity here.
            DownloadManager.clearFailedCache();
            LaunchApplication.getInstance().getSession().refresh();
            ((SpellingGameStartActivity)activity).onGameBaseDownloaded();
            DownloadManager.getInstance().cancelTask(this);
            progressDialog.dismiss();
            s = null;
            break;

        case NETWORK_UNAVAILABLE:
        case HTTP_DATA_ERROR:
            s = activity.getString(R.string.cant_download_base_check_network);
            break;

        case HTTP_CODE_500_INTERNAL_ERROR:
        case HTTP_CODE_503_UNAVAILABLE:
        case HTTP_CODE_from_300_to_400_UNHANDLED_REDIRECT:
        case HTTP_CODE_from_400_to_600_UNHANDLED_HTTP_OR_SERVER:
        case HTTP_CODE_all_UNHANDLED_OTHER:
        case HTTP_CANNOT_RESUME:
        case TOO_MANY_REDIRECTS:
            s = activity.getString(R.string.cant_download_base_try_later);
            break;

        case FILE_ERROR:
            s = activity.getString(R.string.cant_download_base_fs_error);
            break;

        case STORAGE_INSUFFICIENT_SPACE:
            s = activity.getString(R.string.cant_download_base_ext_storage_insufficient_space);
            break;

        case UNKNOWN_ERROR:
            s = activity.getString(R.string.cant_download_base);
            break;

        // Any state not listed throws, so a new task state needs its own case here.
        default:
            throw new IllegalArgumentException();
        }
        if (s != null)
        {
            // The static flag stops repeated failing events from stacking error dialogs;
            // MissingSoundDialog clears it when it is built.
            if (!SpellingGameStartActivity.errorDialogShown)
            {
                // The try-again button hands this listener to ConsumeTaskRunnable.
                DialogHelper.showMessageWithTwoButtons(activity, activity.getString(R.string.shdd_error), s, activity.getString(R.string.try_again), new ConsumeTaskRunnable(this));
                SpellingGameStartActivity.errorDialogShown = true;
            }
            // The progress dialog closes on every error, whether or not a message was shown.
            progressDialog.dismiss();
        }
    }
}
