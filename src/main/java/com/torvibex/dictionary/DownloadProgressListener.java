/*
 * Drives the download dialog from download events, choosing the update by the task's current
 * state. Connecting, and downloading with an unknown size, show an indeterminate bar with branding
 * text. Downloading with a known size shows the byte counts and a percentage. Success hands the
 * file to the completion callback and closes the dialog. Each error state picks a message, closes
 * the dialog and offers a retry through DownloadRetryRunnable, which starts
 * DownloadLauncher.download again from the fields kept here.
 */
package com.torvibex.dictionary;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnovex.dictionary.french.AppUtils;
import com.jalnovex.dictionary.french.DialogHelper;
import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.downloaddialogs.CommonDialog;
import com.torvibex.component.http_downloader.DownloadEvent;
import com.torvibex.component.http_downloader.DownloadListener;
import com.torvibex.component.http_downloader.DownloadTask;
import com.evrivo.branding.BrandingConfig;

import java.io.File;

final class DownloadProgressListener implements DownloadListener {
    final TextView statusView;
    final Activity activity;
    final ProgressBar progressBar;
    final TextView percentView;
    final DownloadCompleteListener callback;
    final File file;
    final Object tag;
    final CommonDialog dialog;
    final String url;
    /**
     * Expected length of the download. It is not used for progress, only handed back when a retry
     * starts a new download.
     */
    final long length;

    DownloadProgressListener(TextView statusView, Activity activity,
                             ProgressBar progressBar, TextView percentView, DownloadCompleteListener callback,
                             File file, Object tag, CommonDialog dialog, String url,
                             long length) {
        this.statusView = statusView;
        this.activity = activity;
        this.progressBar = progressBar;
        this.percentView = percentView;
        this.callback = callback;
        this.file = file;
        this.tag = tag;
        this.dialog = dialog;
        this.url = url;
        this.length = length;
    }

    @Override
    public final void onDownloadEvent(DownloadTask downloadTask, DownloadEvent downloadEvent) {
        // Stays null for states that need no error dialog. Any non-null value set by the switch
        // opens the error dialog below.
        String message = null;
        switch (downloadTask.state) {
            case CONNECTING:
                statusView.setText(BrandingConfig.getInstance().getDownloadingText((Context) activity));
                progressBar.setIndeterminate(true);
                percentView.setVisibility(View.INVISIBLE);
                break;
            case DOWNLOADING:
                // A percentage is computed only when the request size is known. Otherwise control
                // falls to the indeterminate display below.
                if (DownloadTask.hasKnownSize(downloadTask)) {
                    // Example: 1,500,000 of 6,000,000 bytes gives 0.25 × 100 = 25. The int cast
                    // truncates, so 99.9% shows as 99.
                    int percent = (int) ((((double) downloadTask.downloadedBytes) / ((double) downloadTask.request.size)) * 100.0d);
                    statusView.setText(activity.getString(R.string.download_size_of, new Object[]{AppUtils.formatSize(downloadTask.downloadedBytes), AppUtils.formatSize(downloadTask.request.size)}));
                    percentView.setText(percent + "%");
                    percentView.setVisibility(View.VISIBLE);
                    progressBar.setIndeterminate(false);
                    progressBar.setProgress(percent);
                    // This break skips the unknown-size fallback that follows the if.
                    break;
                }
                statusView.setText(BrandingConfig.getInstance().getDownloadingText((Context) activity));
                progressBar.setIndeterminate(true);
                percentView.setVisibility(View.INVISIBLE);
                break;
            // Paused and cancelled downloads leave the dialog as it is and show no message.
            case PAUSED:
            case CANCELED:
                break;
            case SUCCESSFULL:
                // The completion callback runs before the dialog is dismissed.
                callback.onDownloaded(file);
                dialog.dismiss();
                break;
            case NETWORK_UNAVAILABLE:
            case HTTP_DATA_ERROR:
                message = activity.getString(R.string.cant_download_base_check_network);
                break;
            case HTTP_CODE_500_INTERNAL_ERROR:
            case HTTP_CODE_503_UNAVAILABLE:
            case HTTP_CODE_from_300_to_400_UNHANDLED_REDIRECT:
            case HTTP_CODE_from_400_to_600_UNHANDLED_HTTP_OR_SERVER:
            case HTTP_CODE_all_UNHANDLED_OTHER:
            case HTTP_CANNOT_RESUME:
            case TOO_MANY_REDIRECTS:
                message = activity.getString(R.string.cant_download_base_try_later);
                break;
            case FILE_ERROR:
                message = activity.getString(R.string.cant_download_base_fs_error);
                break;
            case STORAGE_INSUFFICIENT_SPACE:
                message = activity.getString(R.string.cant_download_base_ext_storage_insufficient_space);
                break;
            case UNKNOWN_ERROR:
                message = activity.getString(R.string.cant_download_base);
                break;
            // A state with no case here throws IllegalArgumentException, so every state the
            // downloader can report needs a branch.
            default:
                throw new IllegalArgumentException();
        }
        if (message != null) {
            // The progress dialog closes before the error dialog opens. Choosing try again runs
            // DownloadRetryRunnable with this listener, which starts a new download with the same
            // url, length, file, tag and callback.
            dialog.dismiss();
            DialogHelper.showMessageWithTwoButtons(activity, activity.getString(R.string.shdd_error), message, activity.getString(R.string.try_again), new DownloadRetryRunnable(this));
        }
    }
}
