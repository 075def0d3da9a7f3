/*
 * Shows a yes/no dialog saying the base could not be opened and offering a redownload, passing
 * along the action given at construction.
 */
package com.jalnovex.dictionary.french;

import com.torvibex.ActionBarActivity;

final class RedownloadErrorRunnable implements Runnable {
  final ActionBarActivity activity;
  final Runnable action;

  RedownloadErrorRunnable(final ActionBarActivity activity, final Runnable action) {
    this.activity = activity;
    this.action = action;
  }

  @Override
  public final void run() {
    DialogHelper.showYesNoDialog(activity, activity.getString(R.string.base_open_error_try_redownload), action);
  }
}
