/*
 * Shows a yes/no prompt, through the branding configuration, saying the latest base must be
 * downloaded before continuing. The given action is passed along with it.
 */
package com.jalnovex.dictionary.french;

import com.torvibex.ActionBarActivity;
import com.evrivo.branding.BrandingConfig;

final class NeedLastBaseRunnable implements Runnable {
  final ActionBarActivity activity;
  final Runnable action;

  NeedLastBaseRunnable(final ActionBarActivity activity, final Runnable action) {
    this.activity = activity;
    this.action = action;
  }

  @Override
  public final void run() {
    BrandingConfig.getInstance().showYesNoPrompt(activity,
        activity.getString(R.string.need_download_last_base_before_continue), action);
  }
}
