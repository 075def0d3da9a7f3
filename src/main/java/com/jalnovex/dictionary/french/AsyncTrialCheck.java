/*
 * Trial check that runs code validation in a background task, which can be canceled while it is
 * still running.
 */
package com.jalnovex.dictionary.french;

import android.content.Context;
import android.os.AsyncTask;

final class AsyncTrialCheck extends TrialCheck {
  private AsyncTask task;

  private AsyncTrialCheck(final Context context, final TrialManager manager) {
    super(context, manager, (byte) 0);
  }

  AsyncTrialCheck(final Context context, final TrialManager manager, final byte b) {
    this(context, manager);
  }

  @Override
  protected final void check() {
    task = new ValidationTask(this);
    AppUtils.executeParallel(task, new Void[0]);
  }

  @Override
  protected final void cancel() {
    // check must have run before cancel, because task is only assigned there. A task that has
    // already finished is left alone.
    if (task.getStatus() != AsyncTask.Status.FINISHED) {
      task.cancel(true);
    }
  }
}
