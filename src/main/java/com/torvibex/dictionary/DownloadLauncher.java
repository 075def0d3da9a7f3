package com.torvibex.dictionary;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnovex.dictionary.french.AppUtils;
import com.jalnovex.dictionary.french.DialogHelper;
import com.jalnovex.dictionary.french.R;
import com.jalnovex.dictionary.french.downloaddialogs.CommonDialog;
import com.jalnovex.dictionary.french.downloaddialogs.DialogBuilder;
import com.torvibex.component.http_downloader.DownloadRequest;
import com.torvibex.component.http_downloader.HttpDownloader;

import java.io.File;

/**
 * Starts file downloads and shows their progress in a dialog.
 */
public final class DownloadLauncher {

	/**
	 * Starts a download, first checking the network and, if needed, the size of the remote file.
	 *
	 * @param activity the calling Activity
	 * @param remoteFilePath URL to download from
	 * @param knownContentSize size of the remote file, or a non-positive value if it is not known
	 * @param downloadInto destination file
	 * @param customData extra data handed to the progress listener
	 * @param completionCallback callback handed to the progress listener
	 */
	public static void download(Activity activity, String remoteFilePath, long knownContentSize, File downloadInto, Object customData, DownloadCompleteListener completionCallback) {
		if (!AppUtils.isNetworkConnected(activity)) {
			// Without a network connection only an error dialog is shown. Its retry button repeats
			// this call through DownloadStarter with the same arguments.
			DialogHelper.showMessageWithTwoButtons(activity, activity.getString(R.string.shdd_error), activity.getString(R.string.cant_start_download_network_unavailable), activity.getString(R.string.try_again), new DownloadStarter(activity, remoteFilePath, knownContentSize, downloadInto, customData, completionCallback));
		} else if (knownContentSize <= 0) {
			// A non-positive size means the length is unknown. It is fetched first, and
			// DownloadCallback receives the result.
			DownloadCallback downloadCallback = new DownloadCallback(activity, remoteFilePath, downloadInto, customData, completionCallback);
			new FetchContentLengthTask(remoteFilePath, downloadCallback).execute(new Void[0]);
		} else {
			startDownload(activity, remoteFilePath, knownContentSize, downloadInto, customData, completionCallback);
		}
	}

	/**
	 * Passing -1 always makes the size get fetched first. customData is null.
	 */
	public static void download(Activity activity, String remoteFilePath, File downloadInto, DownloadCompleteListener completionCallback) {
		download(activity, remoteFilePath, -1, downloadInto, null, completionCallback);
	}

	/**
	 * Queues the download and shows a cancelable dialog that reports its progress.
	 */
	static void startDownload(Activity activity, String remoteFilePath, long contentSize, File downloadInto, Object customData, DownloadCompleteListener completionCallback) {
		HttpDownloader downloadManager = new HttpDownloader(activity, null);
		DownloadRequest downloadInfo = new DownloadRequest();
		downloadInfo.url = remoteFilePath;
		// The destination path is split into its directory and file name for the request.
		downloadInfo.directory = downloadInto.getParentFile();
		downloadInfo.fileName = downloadInto.getName();
		downloadInfo.size = contentSize;
		// An existing file at the destination is replaced.
		downloadInfo.overwrite = true;
		// Progress is shown only in the dialog below, not as a notification.
		downloadInfo.showNotification = false;
		downloadManager.enqueue(downloadInfo);
		View downloadView = LayoutInflater.from(activity).inflate(R.layout.mpenreader_download, null);
		ProgressBar progressMeter = (ProgressBar)downloadView.findViewById(R.id.progress_bar);
		TextView leftTextView = (TextView)downloadView.findViewById(R.id.status_left);
		TextView rightTextView = (TextView)downloadView.findViewById(R.id.status_right);
		CommonDialog progressDialog = CommonDialog.create(activity, new DialogBuilder()
		.withView(downloadView)
		.withCancelable(true, new DownloadCancelListener(downloadManager, downloadInfo)));
		downloadManager.setListener(new DownloadProgressListener(leftTextView, activity, progressMeter, rightTextView, completionCallback, downloadInto, customData, progressDialog, remoteFilePath, contentSize));
		progressDialog.show();
	}
}
