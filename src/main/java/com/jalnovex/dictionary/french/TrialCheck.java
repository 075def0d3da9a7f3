/*
 * Base for a trial code check. Subclasses start and cancel the work, then report through onResult,
 * which stores the outcome and refreshes the trial. A check stopped by TrialManager.stopCheck is
 * marked finished, so any result arriving after that is ignored.
 */
package com.jalnovex.dictionary.french;

import android.content.Context;
import android.util.Pair;

import com.torvibex.dictionary.LaunchApplication;

import java.text.SimpleDateFormat;
import java.util.Date;

abstract class TrialCheck {
  final Context context;
  final TrialManager manager;
  boolean finished;

  private TrialCheck(final Context context, final TrialManager manager) {
    this.context = context;
    this.manager = manager;
  }

  TrialCheck(final Context context, final TrialManager manager, final byte b) {
    this(context, manager);
  }

  protected abstract void check();

  /**
   * The manager's activeCheck is released first, whether or not the result is then used.
   */
  protected final void onResult(final Pair result) {
    final TrialManager instance = TrialManager.getInstance();
    if (instance.activeCheck == this) {
      instance.activeCheck = null;
    }
    if (!finished) {
      switch ((ValidationResult)result.first) {
        case SUCCESS:
        case BAD:
          // A rejected code ends the trial at a date in the past
          final String endDate = (ValidationResult.SUCCESS == result.first) ? (String)result.second : "1991.01.01";
          // The stored ed overrides the first-launch computation. cd records today's date, and
          // once it exists TrialManager.start no longer creates a check.
          LaunchApplication.getInstance().getSharedPreferences("pr", 0)
              .edit().putString("ed", endDate).commit();
          LaunchApplication.getInstance().getSharedPreferences("pr", 0)
              .edit().putString("cd", new SimpleDateFormat("yyyy.MM.dd").format(new Date()))
              .commit();
          // Listeners are told only when the stored end differs from the current end as formatted
          // by AppUtils. computeDates then reads ed back in.
          if (!endDate.equals(AppUtils.formatDate(manager.trial.endDate.getTime()))) {
            manager.trial.computeDates();
            for (final TrialListener listener : TrialManager.getInstance()
                .listeners) {
              listener.onTrialChanged();
            }
          }
          break;
        // Errors leave both preferences untouched, so the next start runs the check again.
        case ERROR:
          break;
        default:
          throw new IllegalArgumentException();
      }
    }
  }

  protected abstract void cancel();
}
