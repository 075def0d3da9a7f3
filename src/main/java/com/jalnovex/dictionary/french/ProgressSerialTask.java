/*
 * Runs a serial check behind a progress dialog. start shows the dialog and launches
 * SerialVerifyTask, whose result dismisses the dialog. cancel stops the worker and closes the
 * dialog.
 */
package com.jalnovex.dictionary.french;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.torvibex.ActionBarActivity;

import java.util.LinkedList;

final class ProgressSerialTask extends SerialTask {
	ProgressDialog progressDialog;
	private AsyncTask worker;

	private ProgressSerialTask(ActionBarActivity activity, Dialog dialog, LinkedList items, String serial) {
		super(activity, dialog, items, serial, (byte) 0);
	}

	/**
	 * The byte argument is ignored; it only selects this package-visible constructor.
	 */
	ProgressSerialTask(ActionBarActivity activity, Dialog dialog, LinkedList items, String serial, byte b) {
		this(activity, dialog, items, serial);
	}

	@Override
	protected final void start() {
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage(activity.getString(R.string.enter_serial_progress_text));
		progressDialog.setCancelable(true);
		// Back cancels the check; a touch outside does not.
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setOnCancelListener(new ProgressCancelListener(this));
		progressDialog.show();
		worker = new SerialVerifyTask(this);
		AppUtils.executeParallel(worker, new Void[0]);
	}

	@Override
	protected final void cancel() {
		// Relies on start having run, which the manager does right after construction.
		// cancel(true) may interrupt the wait in the worker.
		if (worker.getStatus() != android.os.AsyncTask.Status.FINISHED)
			worker.cancel(true);
		if (progressDialog.isShowing())
			progressDialog.dismiss();
	}
}
