/*
 * Trial whose window is counted from the app's first launch, unless an end date validated by the
 * background check is stored under ed in the pr preferences. It also carries the promo code that
 * the check validates.
 */
package com.jalnovex.dictionary.french;

import com.torvibex.dictionary.LaunchApplication;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

final class FirstLaunchTrial extends Trial {
  String code;

  private FirstLaunchTrial(final JSONObject json) throws JSONException {
    super(json);
  }

  FirstLaunchTrial(final JSONObject json, final byte b) throws JSONException {
    this(json);
  }

  @Override
  protected final void computeDates() {
    if (LaunchApplication.getInstance().getSharedPreferences("pr", 0)
        .contains("ed")) {
      endDate = AppUtils.parseDate("yyyy.MM.dd", LaunchApplication.getInstance()
          .getSharedPreferences("pr", 0).getString("ed", null));
    } else {
      // With durationDays 30, the end is the first-launch day plus 30 days, and the start is then
      // placed 30 days before that end.
      endDate = AppUtils.parseDate("yyyy.MM.dd", LaunchApplication.getFirstLaunchDate());
      endDate.add(Calendar.DAY_OF_YEAR, durationDays);
    }
    startDate = (Calendar)endDate.clone();
    startDate.add(Calendar.DAY_OF_YEAR, -durationDays);
  }

  @Override
  protected final void parseTrial(final JSONObject json) throws JSONException {
    // A missing code throws JSONException. The dates are computed here, once the code has been
    // read.
    code = json.getString("code");
    computeDates();
  }
}
