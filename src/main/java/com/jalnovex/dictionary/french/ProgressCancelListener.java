/*
 * On dialog cancel, goes through the manager so that its current-task slot is cleared along with
 * the task.
 */
package com.jalnovex.dictionary.french;

import android.content.DialogInterface;

final class ProgressCancelListener implements DialogInterface.OnCancelListener {
	final ProgressSerialTask owner;

	ProgressCancelListener(ProgressSerialTask task) {
		super();
		owner = task;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		SerialTaskManager.getInstance().cancelCurrentTask();
	}
}
