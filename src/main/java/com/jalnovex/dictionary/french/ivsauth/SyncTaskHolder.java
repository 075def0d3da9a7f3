package com.jalnovex.dictionary.french.ivsauth;

import android.content.Context;
import android.os.AsyncTask;

import com.jalnovex.dictionary.french.AppUtils;
import com.torvibex.component.ivs.IvsConfiguration;

final class SyncTaskHolder {
	final Context context;
	private IvsConfiguration entitlementService;
	private AsyncTask task;

	// Set when the check is cancelled; its result is then ignored.
	public boolean cancelled;

	public SyncTaskHolder(Context context) {
		this.context = context;
		entitlementService = new IvsSettings(context);
	}

	/**
	 * Runs on the parallel executor, not the serial one used for pending purchase and delete
	 * requests.
	 */
	public final void start() {
		task = new SyncTask(this);
		AppUtils.executeParallel(task, new Void[0]);
	}

	protected final void cancel() {
		// Terminate any existing work.
		if (task.getStatus() != AsyncTask.Status.FINISHED) {
			// An interrupt ends SyncTask's initial wait early, but the fetch still runs; the
			// cancelled flag makes onPostExecute ignore its result.
			task.cancel(true);
		}
	}
}
